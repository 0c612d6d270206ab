#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build>/aar, puts their classes on the class path
# (<build>/classes) and runs aapt over the app's and the AARs' resources: R for every
# package, and the resources file and test_config.properties that Robolectric reads.
set -euo pipefail
build=$1
base=$(cd "$(dirname "$0")/../.." && pwd)
gen=$build/generated-sources/r
mkdir -p "$build/classes" "$build/test-classes/com/android/tools" "$gen"
res_args=() packages=(br.com.bellalio.mcareTokenAuth)
for aar in "$build"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$build/classes" -x 'META-INF/*' 2>/dev/null || true
    done
  fi
  # materialdrawer's own views need iconics; the app takes only its KeyboardUtil class.
  [ "${dir##*/}" = materialdrawer ] && continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$build/resources.ap_"
# the checked-in Manifest.java is the app's
rm -f "$gen/br/com/bellalio/recarga/Manifest.java"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=br.com.bellalio.recarga
PROPS

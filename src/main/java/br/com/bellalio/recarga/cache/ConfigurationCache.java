/*
 * Lazily created singleton that stores the configuration aggregation in Paper under the key
 * CACHE_CONFIGS: get reads it, set overwrites it and delete removes it.
 */
package br.com.bellalio.recarga.cache;

import br.com.bellalio.recarga.cache.base.BaseCache;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.util.PaperDbUtils;

public class ConfigurationCache extends BaseCache {

    private static ConfigurationCache sInstance;

    public static ConfigurationCache getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigurationCache();
        }
        return sInstance;
    }

    public ConfigurationAggregation get() {
        return PaperDbUtils.read("CACHE_CONFIGS");
    }

    public void set(ConfigurationAggregation val) {
        // Each call replaces the whole stored aggregation; nothing is merged with the previous
        // value.
        PaperDbUtils.write("CACHE_CONFIGS", val);
    }

    public void delete() {
        PaperDbUtils.delete("CACHE_CONFIGS");
    }

}

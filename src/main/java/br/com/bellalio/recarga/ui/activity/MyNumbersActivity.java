/*
 * Opens the my-numbers screen inside the shared container layout, hides the DynamicBox overlays
 * before MyNumbersFragment is placed, and titles the screen with label_my_numbers.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.MyNumbersFragment;

public class MyNumbersActivity extends ContainerActivity {

    /**
     * Started without flags, so it stacks on top of the caller and back returns there.
     */
    public static void startInstance(Context context){
        Intent intent = new Intent(context, MyNumbersActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("MY_NUMBERS");
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), MyNumbersFragment.newInstance());
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_my_numbers;
    }
}

/*
 * A click passes the item's title and subtitle to the adapter's setAsAlarm, then closes the
 * adapter's options dialog, in that order.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.MenuList;

public class AlarmOptionListener implements View.OnClickListener {

    private final MenuList.MenuAdapter adapter;
    private final String title;
    private final String subtitle;

    public AlarmOptionListener(MenuList.MenuAdapter adapter, String title, String subtitle) {
        this.adapter = adapter;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void onClick(View v) {
        adapter.setAsAlarm(title, subtitle);
        adapter.optionsDialog.dismiss();
    }
}

/*
 * A click first calls the adapter's checkStoragePermission and then opens the options dialog for
 * this title and subtitle. The dialog opens whatever that check finds.
 */
package common;

import android.view.View;

import com.weldatra.adiiya.quran.MenuList;

public class MoreClickListener implements View.OnClickListener {

    private final MenuList.MenuAdapter adapter;
    private final String title;
    private final String subtitle;

    public MoreClickListener(MenuList.MenuAdapter adapter, String title, String subtitle) {
        this.adapter = adapter;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void onClick(View v) {
        adapter.checkStoragePermission();
        adapter.showOptionsDialog(title, subtitle);
    }
}

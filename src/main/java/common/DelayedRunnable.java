/*
 * When run, shows a short toast with the download_done string, using the context that the MenuList
 * adapter holds.
 */
package common;

import android.widget.Toast;

import com.weldatra.adiiya.quran.MenuList;
import com.weldatra.adiiya.quran.R;

// tells the user that the copy is done
public class DelayedRunnable implements Runnable {

    private final MenuList.MenuAdapter adapter;

    public DelayedRunnable(MenuList.MenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Toast.makeText(adapter.context, adapter.context.getString(R.string.download_done), Toast.LENGTH_SHORT).show();
    }
}

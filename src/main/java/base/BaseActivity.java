/*
 * Base for the app's screens, wiring up the title bar whenever setContentView inflates one.
 */
package base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pleasurepeach.media.R;

/** Layouts that include layout/title_bar get a back button that finishes and a settable title. */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View back = findViewById(R.id.back);
        // A layout without a back view is left as it is, so any layout can use this class.
        if (back != null) {
            back.setOnClickListener(view -> finish());
        }
    }

    public void setPageTitle(String title) {
        TextView titleView = findViewById(R.id.title);
        // Does nothing when the layout has no title view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}

package com.tellara.lingqianzaixian;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellara.lingqianzaixian.ui.activity.MainActivity;

import org.junit.Test;

/**
 * The start (not a test; run with -Dtest=StartApp): the backend stand-in, then MainActivity under
 * Robolectric, with each screen's result handed back, signing in with the code that the backend
 * prints; then prints what the main screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = signedIn(new Intent(Intent.ACTION_MAIN));
        System.out.println("---- " + main.getString(R.string.app_name) + " ----");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Reads the launcher component from the package manager's launch intent and builds that activity
 * through create, start, resume and visible. It then prints the activity's title and, for each row
 * the android.R.id.list view holds, the text of every visible TextView inside it.
 */
package com.lantatix.scannersecure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the manifest's launcher activity under Robolectric, the
 * app's host here, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, intent).create().start().resume().visible().get();
    System.out.println("Started " + launcher.getSimpleName() + ", titled \"" + activity.getTitle() + "\"");
    ListView list = (ListView) activity.findViewById(android.R.id.list);
    // Only rows the list has built as child views are printed, not every adapter item.
    for (int i = 0; i < list.getChildCount(); i++) {
      System.out.println("row " + i + ": " + texts(list.getChildAt(i)));
    }
  }

  private static String texts(View view) {
    if (view instanceof TextView) {
      // A hidden or gone TextView adds nothing; a visible one adds its text in brackets.
      return view.getVisibility() == View.VISIBLE ? "[" + ((TextView) view).getText() + "]" : "";
    }
    StringBuilder texts = new StringBuilder();
    // Walks depth-first with children in order; views that are neither TextView nor ViewGroup add
    // nothing.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return texts.toString();
  }
}

/*
 * Builds each screen's view in code as a white vertical layout with a message line above a list,
 * then calls the subclass's load() to fill it, usually through show(). Once resumed, the screen
 * registers itself as the activity's back handler. By default, back only calls resetBrowser and
 * leaves closing the screen to MainActivity. Subclasses override onItemClick to react to taps.
 */
package app.video.downloader;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasavik.mini.MainActivity;

import java.util.List;

/**
 * The screens' common part: a message over a list, and the back handler while shown. Back resumes
 * the browser; MainActivity's navigation then closes the screen.
 */
public abstract class Screen extends Fragment implements MainActivity.BackPressHandler,
        AdapterView.OnItemClickListener {
    public MainActivity activity;
    public TextView message;
    public ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity, message and list are set only here, so load() and show() must run after
        // onCreateView begins; called earlier, they would find these fields null.
        activity = (MainActivity) getActivity();
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        view.addView(message = new TextView(activity));
        view.addView(list = new ListView(activity));
        list.setOnItemClickListener(this);
        load();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen registers again on every resume, so back reaches it again after another
        // handler has taken over.
        activity.setBackPressHandler(this);
    }

    @Override
    public void onBackPressedAction() {
        activity.resetBrowser();
    }

    public abstract void load();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void show(List<?> items, String empty) {
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // For example, show(emptyList, "No downloads yet") leaves an empty list under that text,
        // while any rows blank the message.
        message.setText(items.isEmpty() ? empty : "");
    }
}

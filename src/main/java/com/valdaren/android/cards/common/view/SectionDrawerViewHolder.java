/*
 * Right-edge drawer that shows a fragment for a section. It stays locked except during the open
 * started by open(Fragment), which sets the content and, 250 ms later, unlocks and opens. On close
 * it locks again and reports the content fragment's arguments and the result set through
 * close(Object) to the listener, then clears the result. The back button closes with whatever
 * result is currently set.
 */
package com.valdaren.android.cards.common.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valdaren.android.cards.common.R;

public class SectionDrawerViewHolder extends AbstractContentDrawerViewHolder<SectionDrawerViewHolder.Listener> implements View.OnClickListener {
    public interface Listener {
        void onDrawerClosed(Bundle contentArguments, Object result);

        void onDrawerOpened();
    }

    /**
     * Width presets for resize; any other value falls back to the medium width.
     */
    public static final int SMALL = 1;
    public static final int MEDIUM = 2;

    private Button back;

    public SectionDrawerViewHolder(DrawerLayout drawerLayout) {
        super(drawerLayout, Gravity.RIGHT, R.id.section_drawer, R.id.section_drawer_content);
        this.back = (Button) contentView.findViewById(R.id.drawer_back);
        back.setOnClickListener(this);

        // Starts locked; only openRunnable unlocks, and each close locks again.
        lock(true);
    }

    public void close(Object result) {
        // The result is stored first so onDrawerClosed can pass it to the listener.
        setResult(result);
        close();
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            close();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);

        FragmentManager fragmentManager = ((FragmentActivity) drawerLayout.getContext()).getSupportFragmentManager();
        Fragment previousFragment = fragmentManager.findFragmentById(R.id.section_drawer_content);
        // Read before the listener call so it receives the arguments of the fragment in the
        // content container, or null when there is none.
        Bundle contentArguments = (previousFragment == null) ? null : previousFragment.getArguments();

        lock(true);

        if (listener != null) {
            listener.onDrawerClosed(contentArguments, result);
        }

        // Cleared after reporting, so a later close through the back button does not resend this
        // result.
        setResult(null);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        if (listener != null) {
            listener.onDrawerOpened();
        }
    }

    private final Runnable openRunnable = new Runnable() {
        @Override
        public void run() {
            lock(false);
            open();
        }
    };

    public void open(Fragment content) {
        setContent(content);
        // Runs the unlock and open 250 ms later through the drawer view's message queue, after
        // setContent has run.
        drawerLayout.postDelayed(openRunnable, 250);
    }

    public void resize(int dim) {
        int resourceId;
        switch (dim) {
            case SMALL:
                resourceId = R.dimen.section_drawer_width_sm;
                break;
            case MEDIUM:
                resourceId = R.dimen.section_drawer_width_md;
                break;
            default:
                resourceId = R.dimen.section_drawer_width_md;
                break;
        }

        super.resizeToDim(resourceId);
    }
}

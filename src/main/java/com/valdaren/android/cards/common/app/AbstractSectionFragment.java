/*
 * Base fragment for screens with a title, an optional list of sections, a content area and a side
 * drawer. Subclasses call setTitle and addSection before onCreateView runs. If sections exist, the
 * list is shown and the section given by the "showSection" argument (default 0) appears once the
 * list has been laid out; with none, the list is hidden and section 0 is shown at once. Switching
 * sections slides the content out, calls onSectionChange with the old and new indexes when that
 * animation ends, then slides the content back in, except on the first show. Back navigation
 * closes an open drawer before leaving.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;

import factory.HolderFactory;

import adapter.ModelViewHolder;
import adapter.RowAdapter;
import adapter.ViewHolderHandle;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSectionFragment extends Fragment implements
        View.OnClickListener, OnBeforeGoingBackListener, AdapterView.OnItemClickListener,
        HolderFactory<ViewHolderHandle<AbstractSectionFragment.Section>>, SectionDrawerViewHolder.Listener  {

    /**
     * Filled through addSection; onCreateView decides from its size whether the section list is
     * shown.
     */
    private final List<Section> sections = new ArrayList<Section>();

    private FrameLayout sectionContainer;
    private Animation slideFromBottom;
    private Animation slideToBottom;
    private TextView titleView;
    private ListView sectionsListView;

    private String title;
    /**
     * Stays -1 until a section is first shown; showSection passes it as oldSection so subclasses
     * can detect the first display.
     */
    private int currentSectionIndex = -1;
    protected SectionDrawerViewHolder drawer;

    @Override
    public void onBeforeGoingBack(final Runnable confirm) {
        // A back press with the drawer open only closes the drawer and does not run confirm; with
        // the drawer closed, its content is cleared and navigation goes ahead.
        if(drawer.isOpen()) {
            drawer.close();
        } else {
            drawer.clearContent();
            confirm.run();
        }
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.menu_toggle) {
            onMenuButtonClick();
        }
    }

    @Override
    public void onDrawerClosed(Bundle contentArguments, Object result) {

    }

    @Override
    public void onDrawerOpened() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        changeSection(position);
    }

    private void changeSection(final int sectionIndex) {
        // Choosing the section already shown does nothing.
        if(sectionIndex == currentSectionIndex) return;
        highlightSection(sectionIndex, currentSectionIndex);
        // The listener is replaced on every change so that the end callback shows the index chosen
        // last.
        slideToBottom.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showSection(sectionIndex);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        slideToBottom.setFillAfter(false);
        sectionContainer.startAnimation(slideToBottom);
    }

    /**
     * The enabled state marks the selection: the chosen row is disabled and the previous one
     * re-enabled. getChildAt counts only visible rows, so the first visible position is
     * subtracted, e.g. section 5 with position 3 first visible is child 2. Rows off screen give
     * null and are skipped.
     */
    private void highlightSection(int toHighlight, int toDim) {
        if(toDim != -1) {
            View dimmed = sectionsListView.getChildAt(toDim - sectionsListView.getFirstVisiblePosition());
            if(dimmed != null) {
                dimmed.setEnabled(true);
            }
        }
        View view = sectionsListView.getChildAt(toHighlight - sectionsListView.getFirstVisiblePosition());
        if(view != null) {
            view.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void onMenuButtonClick() {
        Bundle arguments = getArguments();
        // With no arguments or no flag the button toggles the menu; with withMenuAccess false it
        // acts as back, matching the back icon set in onCreateView.
        boolean withMenuAccess = arguments == null ? true : arguments.getBoolean("withMenuAccess", true);
        if(withMenuAccess) {
            ((AbstractMainActivity) getActivity()).toggle();
        } else {
            ((AbstractMainActivity) getActivity()).onBackPressed();
        }
    }

    private void showSection(final int sectionIndex) {
        boolean firstShow = currentSectionIndex == -1;
        // The subclass updates the content before currentSectionIndex changes, so it receives the
        // previous index, which is -1 on first show.
        onSectionChange(currentSectionIndex, sectionIndex);
        currentSectionIndex = sectionIndex;
        if(!firstShow) {
            sectionContainer.startAnimation(slideFromBottom);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity self = getActivity();
        Bundle arguments = getArguments();
        final int defaultSection;
        // Sections have to be added before this point, because only this count decides whether the
        // section list is shown.
        final boolean withSectionList = sections.size() != 0;
        final View view = inflater.inflate(R.layout.fragment_section, container, false);
        final ImageButton menuToggle = (ImageButton) view.findViewById(R.id.menu_toggle);
        if(arguments != null) {
            boolean withMenuAccess = arguments.getBoolean("withMenuAccess", true);
            if(!withMenuAccess) {
                menuToggle.setImageResource(R.drawable.back_icon);
            }
        }
        menuToggle.setOnClickListener(this);
        slideFromBottom =
                AnimationUtils.loadAnimation(self, R.anim.slide_from_bottom);
        slideToBottom =
                AnimationUtils.loadAnimation(self, R.anim.slide_to_bottom);
        drawer = new SectionDrawerViewHolder((DrawerLayout) view.findViewById(R.id.section_drawer_layout));
        drawer.setListener(this);
        titleView = (TextView) view.findViewById(R.id.title);
        sectionsListView = (ListView) view.findViewById(R.id.sections);
        sectionContainer = (FrameLayout) view.findViewById(R.id.sectionContainer);
        titleView.setText(title);
        if(arguments == null) {
            defaultSection = 0;
        } else {
            defaultSection = arguments.getInt("showSection", 0);
        }
        if(withSectionList) {
            RowAdapter<Section> sectionsAdapter = new RowAdapter<Section>(self, this);
            sectionsAdapter.setItems(sections);
            sectionsListView.setAdapter(sectionsAdapter);
            sectionsListView.setOnItemClickListener(this);
            // Posted so the list's rows exist before highlightSection looks up their child views.
            sectionsListView.post(new Runnable() {
                @Override
                public void run() {
                    highlightSection(defaultSection, -1);
                    showSection(defaultSection);
                }
            });
        } else {
            sectionsListView.setVisibility(View.GONE);
            // Without a section list, section 0 is shown at once and, being the first show, does
            // not slide in.
            showSection(0);
        }
        return view;
    }
    protected void setSectionContent(View sectionContent) {
        // The container holds at most one content view, so the new content replaces the old one.
        if(sectionContainer.getChildCount() != 0) {
            sectionContainer.removeViewAt(0);
        }
        sectionContainer.addView(sectionContent);
    }

    protected abstract void onSectionChange(int oldSection, int newSection);

    @Override
    public ViewHolderHandle<Section> newInstance() {
        // Each section row uses the item_view layout with a SectionHolder, whose setView casts the
        // root view to TextView.
        return ViewHolderHandle.of(R.layout.item_view, new SectionHolder());
    }

    protected void addSection(int iconResId, String label) {
        Section section = new Section(iconResId, label);
        sections.add(section);
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    public static class SectionHolder implements ModelViewHolder<Section> {
        public TextView section;

        @Override
        public void setView(View view) {
            section = (TextView) view;
        }

        @Override
        public void setModel(Section model) {
            // The label is shown in upper case, with the section icon drawn on the left of the
            // text.
            section.setText(model.label.toUpperCase());
            section.setCompoundDrawablesWithIntrinsicBounds(model.iconResId, 0, 0, 0);
        }
    }

    public static class Section {
        public final String label;
        public final int iconResId;

        public Section(int iconResId, String label) {
            this.iconResId = iconResId;
            this.label = label;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Fills a table shown in a drawer: a fixed header row of up to seven text columns and a ListView
 * whose rows come from RowAdapter, with this object as the factory for each row's holder. Callers
 * set the column count first, then optional column weights, alignment and row height, then the
 * headers, then the cells one by one. A single cursor counts headers and cells alike and decides
 * which column and row each new cell lands in. Each row holder binds its cell views through the
 * shared id table, applies the column and row styles, and paints each cell as text on a background
 * or as an image loaded from a file path.
 */
package com.valdaren.android.cards.common.view;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;

import factory.HolderFactory;

import adapter.ModelViewHolder;
import adapter.RowAdapter;
import adapter.ViewHolderHandle;

import java.util.ArrayList;

public class DrawerDataTableViewHolder implements HolderFactory<ViewHolderHandle<DrawerDataTableViewHolder.Row>> {
    /**
     * Upper bound on columns, matching the length of IDS; a larger column count would index past
     * IDS.
     */
    private static final int MAX = 7;
    private static final int [] IDS = new int [] {
        R.id.first,
        R.id.second,
        R.id.third,
        R.id.fourth,
        R.id.fifth,
        R.id.sixth,
        R.id.seventh
    };

    /**
     * Plain data for one cell; backgroundPath is drawn by image cells and, in grouped cells,
     * switches them from text to image.
     */
    public static class Cell {
        public int backgroundId;
        public CharSequence text;
        public boolean centerBackground;
        public String backgroundPath;
    }

    public static class Row {
        public final int idx;
        public final Cell [] cells;

        /**
         * Every slot is pre-filled with an empty Cell so addCell can write fields without a null
         * check.
         */
        public Row(int idx, int size) {
            this.idx = idx;
            cells = new Cell[size];
            for (int i=0; i<size; ++i) {
                cells[i] = new Cell();
            }
        }
    }

    /**
     * Renders one Row into a row view; cells holds the first size child views looked up through
     * IDS.
     */
    public static class RowHolder implements ModelViewHolder<Row> {
        public final View [] cells;
        private final ColStyle [] styles;
        private final RowStyle rowStyle;
        public View row;

        // Create a new holder that specifies how to render the row cells.
        public RowHolder(ColStyle [] styles, RowStyle rowStyle, int size) {
            this.styles = styles;
            this.rowStyle = rowStyle;
            this.cells = new View [size];
        }

        /*
         * Text color matching the given cell background
         */
        private static int mapBackgroundTextColor(int resId) {
            if (resId == R.drawable.bg_drawer_cell_positive) {
                return R.color.drawer_cell_positive_color;
            }

            if (resId == R.drawable.bg_drawer_cell_negative) {
                return R.color.drawer_cell_negative_color;
            }

            // TODO change color depending on resource
            return R.color.drawer_cell_default_color;
        }

        private void setImageCell(ImageView cell, String path) {
            // The image is loaded from the file path on each call; a path that cannot be decoded
            // leaves the view with a null drawable.
            Drawable drawable = Drawable.createFromPath(path);
            cell.setImageDrawable(drawable);
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        private void setTextCell(TextView cell, CharSequence text, int backgroundId, boolean centerBackground) {
            cell.setGravity(Gravity.CENTER);
            cell.setText(text);
            if (backgroundId != 0) { // may use setBackgroundResource()
                // A nonzero id is loaded as a drawable so that a bitmap can be centred when
                // centerBackground is set.
                Drawable gradient = cell.getResources().getDrawable(backgroundId);
                if (centerBackground && gradient instanceof BitmapDrawable) {
                    ((BitmapDrawable)gradient).setGravity(Gravity.CENTER);
                }
                cell.setBackgroundDrawable(gradient);
            } else {
                // Here backgroundId is 0, which removes any background the view already had.
                cell.setBackgroundResource(backgroundId);
            }

            // Text color follows the background: positive and negative backgrounds get their own
            // colors, and anything else, including 0, gets the default.
            int color = cell.getResources().getColor(mapBackgroundTextColor(backgroundId));
            cell.setTextColor(color);
        }

        /*
         * Fill the cell at the given index with text and background, or with an image
         */
        public void setCell(int idx, CharSequence text, int backgroundId, boolean centerBackground, String backgroundPath) {
            // The cell view's type picks the rendering: a TextView gets text and background, an
            // ImageView gets the file image, and a group shows either its image children or its
            // text children depending on whether backgroundPath is set.
            if (cells[idx] instanceof TextView) {
                setTextCell((TextView)cells[idx], text, backgroundId, centerBackground);
            } else if (cells[idx] instanceof ImageView) {
                setImageCell((ImageView)cells[idx], backgroundPath);
            } else if (cells[idx] instanceof ViewGroup) {
                ViewGroup cell = (ViewGroup)cells[idx];
                for (int i = 0; i < cell.getChildCount(); ++i) {
                    View view = cell.getChildAt(i);
                    if (backgroundPath != null) {
                        if (view instanceof ImageView) {
                            view.setVisibility(View.VISIBLE);
                            setImageCell((ImageView)view, backgroundPath);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    } else {
                        if (view instanceof TextView) {
                            view.setVisibility(View.VISIBLE);
                            setTextCell((TextView)view, text, backgroundId, centerBackground);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        public void setCell(int idx, int state, String text) {
            // State 1 gives the positive background, 2 the negative one, and any other state none.
            setCell(idx, text, mapStateBackground(state), false, null);
        }

        /*
         * Toggle between default or even background
         */
        public void setParity(int parity) {
            int color;
            // Called with idx % 2, so rows 0, 2 and 4 get the even color and the others stay
            // transparent.
            if (parity == 0) {
                color = row.getResources().getColor(R.color.even_data_row_color);
            } else {
                color = Color.TRANSPARENT;
            }

            row.setBackgroundColor(color);
        }

        @Override
        public void setView(View view) {
            this.row = view;
            for (int i=0; i<cells.length; ++i) {
                // Only the first cells.length ids are bound; the remaining slots up to seven are
                // hidden below.
                cells[i] = row.findViewById(IDS[i]);
            }

            for (int i=cells.length; i<MAX; ++i) {
                row.findViewById(IDS[i]).setVisibility(View.GONE);
            }

            // Styles are applied once, when the view is bound; styles is null for holders built
            // with the two-argument constructor.
            if (styles != null) {
                for (int i=0; i<cells.length; ++i) {
                    settleStyle(cells[i], styles[i]);
                }
            }

            // Row height becomes a minimum height on each cell, not on the row view.
            if (rowStyle != null) {
                for (int i = 0; i < cells.length; ++i) {
                    settleRowStyle(cells[i], rowStyle);
                }
            }
        }

        public RowHolder(int size, View view) {
            // Built without styles, so setView applies no column or row styling.
            this(null, null, size);
            setView(view);
        }

        @Override
        public void setModel(Row model) {
            this.setParity(model.idx % 2);
            // The model needs at least cells.length cells; a Row built by addCell has exactly
            // columns cells.
            for (int i = 0; i < cells.length; ++i) {
                Cell cell = model.cells[i];
                setCell(i, cell.text, cell.backgroundId, cell.centerBackground, cell.backgroundPath);
            }
        }
    }

    private static class ColStyle {
        float weight = 1.0f; // 1 means no resize
        int align = 0; // -1: left aligned, other non-zero: right aligned, 0: unchanged
    }

    private static class RowStyle {
        int height = 0;
    }

    private static void settleStyle(View view, ColStyle style) {
        // The cast requires the cell to sit in a LinearLayout whenever a weight other than 1 is
        // set.
        if (style.weight != 1.0) {
            LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams)view.getLayoutParams();

            params.weight = style.weight;
            view.setLayoutParams(params);
        }

        // Alignment applies only to text cells; -1 gives left, and any other nonzero value gives
        // right.
        if (style.align != 0 && view instanceof TextView) {
            ((TextView)view).setGravity(style.align == -1 ? Gravity.LEFT : Gravity.RIGHT);
        }
    }

    private static void settleRowStyle(View view, RowStyle style) {
        if (style.height != 0) {
            view.setMinimumHeight(style.height);
        }
    }

    private final View header;
    private final ListView listView;

    /**
     * Zero until setColumns runs; addCell divides by it, so calling addCell first throws
     * ArithmeticException.
     */
    private int columns = 0;

    private final ArrayList<Row> rows;

    private final int rowResId;

    /**
     * Shared position for headers and cells. After one header for each of 3 columns it equals 3,
     * so the first cell lands in column 0 of row index 1.
     */
    private int cursor = 0;

    private RowStyle rowStyle;
    private ColStyle[] colStyles;
    /**
     * Row being filled; replaced whenever the cursor reaches column 0.
     */
    private Row currow = null;

    public DrawerDataTableViewHolder(View parent, int overrideRowResId) {
        this.rows = new ArrayList<Row>(6);
        this.rowResId = overrideRowResId;

        header = parent.findViewById(R.id.data_table_header);

        listView = (ListView)parent.findViewById(R.id.data_table_list);
        // The rows list is handed to the adapter, and the adapter gets each row holder from this
        // object through newInstance.
        RowAdapter adapter = new RowAdapter<>(parent.getContext(), this);
        adapter.setItems(rows);

        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);

        // Exists from the start so setRowHeight works before any holder is made; colStyles stays
        // null until setColumns.
        rowStyle = new RowStyle();
    }

    public DrawerDataTableViewHolder(View parent) {
        this(parent, R.layout.drawer_data_row); // change here to change shared row layout
    }

    /*
     * Append a cell to the current row.
     */
    public void addCell(CharSequence text, int backgroundId, boolean centerBackground, String backgroundPath) {
        // With 3 columns, cursor 7 gives column 1 of row 2, so the cell goes into currow, which
        // was created at cursor 6.
        int col = cursor % columns;
        if (col == 0) { // on column 0, a new row is created.
            currow = new Row(cursor / columns, columns);
            rows.add(currow);
        }

        Cell currcell = currow.cells[col]; // access to current cell
        currcell.text = text;
        currcell.backgroundId = backgroundId;
        currcell.centerBackground = centerBackground;
        currcell.backgroundPath = backgroundPath;

        cursor++;
    }

    /*
     * Map a cell state to its background drawable
     */
    private static int mapStateBackground(int state) {
	    switch (state) {
	        case 1:
	            return R.drawable.bg_drawer_cell_positive;

	        case 2:
	            return R.drawable.bg_drawer_cell_negative;

	        default:
	            // 0 means no background; setTextCell then clears the view's background.
	            return 0;
	    }
	}

    public void addCell(CharSequence text) {
        addCell(text, 0, false, null);
    }

    /**
     * Formats the string resource with args. A call with an int and a single String binds to the
     * state overload below instead, because Java picks a fixed-arity match before a varargs one.
     */
    public void addCell(int idRes, Object ...args) {
        addCell(header.getResources().getString(idRes, args));
    }

    public void addCell(int state, String text) {
        addCell(text, mapStateBackground(state), false, null);
    }

    /**
     * Looks up the text first, then maps the state as the (int, String) overload does.
     */
    public void addCell(int state, int idRes) {
        addCell(state, header.getResources().getString(idRes));
    }

    public void addHeader(String text) {
        // Uses the cursor as the column index, so headers must come before any cell and must not
        // outnumber columns, or colStyles[cursor] fails.
        TextView view = (TextView)header.findViewById(IDS[cursor]);
        settleStyle(view, colStyles[cursor]);
        view.setText(text);
        cursor++;
    }

    public void addHeader(int idRes) {
        addHeader(header.getResources().getString(idRes));
    }

    /**
     * Text cells ignore the path and show null text with no background.
     */
    public void addImageCell(String backgroundPath) {
        addCell(null, 0, false, backgroundPath);
    }

    /**
     * The drawable becomes the background of a text cell with null text.
     */
    public void addImageCell(int backgroundId) {
        addCell(null, backgroundId, false, null);
    }

    public void addImageCell(int backgroundId, boolean centerBackground) {
        addCell(null, backgroundId, centerBackground, null);
    }

    public int getSize() {
        // Counts rows, not cells; a partly filled last row counts as one.
        return rows.size();
    }

    /* Placed
     * before you add header
    */
    public void setColAlign(int col, int align) {
        // Needs setColumns to have run, since colStyles is null before that; row holders pick the
        // alignment up when they bind their view.
        colStyles[col].align = align;
    }

    public void setRowHeight(int height) {
        rowStyle.height = height;
    }

    public void setSelection(int row) {
        listView.setSelection(row);
    }

    /*
     * Set the column count, reset the column styles and hide unused header columns.
     */
    public void setColumns(int size) {
        this.columns = size;
        // A fresh style array replaces the old one, so weights and alignment set earlier are
        // discarded.
        this.colStyles = new ColStyle[columns];
        for (int i = 0; i< columns; ++i) {
            colStyles[i] = new ColStyle();
        }

        for (int i = columns; i< MAX; ++i) {
            header.findViewById(IDS[i]).setVisibility(View.GONE);
        }
    }

    public void setColWeight(int col, float weight) {
        // Like setColAlign, this needs setColumns first and takes effect for headers added and
        // rows bound afterwards.
        colStyles[col].weight = weight;
    }

    @Override
    public ViewHolderHandle<Row> newInstance() {
        // Each holder gets the current colStyles array and the shared rowStyle object, not copies,
        // so it sees style changes made until it binds its view.
        return ViewHolderHandle.of(rowResId, new RowHolder(colStyles, rowStyle, columns));
    }
}

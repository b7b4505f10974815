/*
 * Shows the current round's tricks as a list, one row per trick with one card image per player,
 * and the winning card drawn with a selection overlay. onCreate reads the game, sorts the players,
 * and builds the LRU card cache and the adapter. onCreateView then labels the header with player
 * names and attaches that adapter, so it depends on onCreate having run first. As rows are bound,
 * getView tracks the scroll direction and, on the first row of each three-row page, starts a
 * background preload of the neighbouring page into the shared cache. onStop empties that cache.
 */
package com.valdaren.android.cards.common.app;

import provider.CardViewProvider;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.util.PlayerUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Trick drawing fragment.
 */
public class TricksDrawerFragment extends AbstractDrawerFragment {

	/**
	 * Card slot ids inside a row layout, indexed by sorted player position; Holder reads one per
	 * player, so a game can show at most five players.
	 */
	private static final int[] viewIds = { 
		R.id.first,  
	    R.id.second, 
	    R.id.third,  
	    R.id.fourth, 
	    R.id.fifth
	};

	private List<Trick> tricks;
	private int playerCount;
	private CardViewProvider<Card, Drawable> drawableProvider;
	private BaseAdapter adapter;
	private LruCache<Card, Drawable> cache;
	/**
	 * Scroll direction from the latest getView call: 1 for down, -1 for up. It picks which
	 * neighbouring page preload fetches.
	 */
	private int direction = 1;

	/**
	 * Rows per preload page; it also sizes the cache in onCreate.
	 */
	private final int pageSize = 3;
	/**
	 * While a preload is running, later requests are dropped rather than queued; onPostExecute
	 * clears the flag on the main thread.
	 */
	private boolean preloading = false;

	/**
	 * Checks the cache first and asks the provider only on a miss. Only non-null drawables are
	 * cached, so a card with no image is looked up again on every call.
	 */
	private Drawable getDrawable(Card card, boolean isPreloading) {
		if (card == null) {
			return null;
		}

		Drawable drawable = cache.get(card);
		if (drawable != null) {
			return drawable;
		}

		drawable = drawableProvider.get(card);
		if (drawable == null) {
			return null;
		}

		cache.put(card, drawable);
		return drawable;
	}

	private void preload(final int page) {
		if (preloading) {
			return;
		} else {
			preloading = true;

			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {

					// A page of -1 comes from scrolling up at positions 0 to 2; firstIndex becomes
					// -3 and is clamped to 0, which reloads page 0.
					int firstIndex = (page * pageSize);
					if (firstIndex < 0) {
						firstIndex = 0;
					}

					// Clamped to the list size, so the last page may be partial; a page past the
					// end gives firstIndex >= lastIndex and the loop does nothing.
					int lastIndex = firstIndex + pageSize;
					if (lastIndex > tricks.size()) {
						lastIndex = tricks.size();
					}

					for (int i = firstIndex; i < lastIndex; i++) {
						Trick trick = tricks.get(i);
						if (trick == null) {
							continue;
						}

						List<Card> cards = trick.getPlayedCards();
						if (cards == null) {
							continue;
						}

						for (Card card : cards) {
							getDrawable(card, true);
						}
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					preloading = false;
					super.onPostExecute(result);
				}

			}.execute();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Context context = getActivity();
		final AbstractApplication<? extends Game> application = AbstractApplication
				.from(context);
		final Game game = application.getCurrentGame();

		final List<Player> players = PlayerUtil
				.sortPlayers(game.getPlayers(), true);
		playerCount = players.size();
		final int cardWidth = application.getCardWidth();
		final int cardHeight = application.getCardHeight();
		drawableProvider = application.getCardDrawableProvider();

		// sizeOf returns 1, so the limit counts drawables rather than bytes. With 4 players it
		// holds 4 * 3 * 3 = 36 cards, three pages' worth.
		cache = new LruCache<Card, Drawable>(playerCount * pageSize * 3) {

			@Override
			protected int sizeOf(Card key, Drawable value) {
				return 1;
			}

		};

		tricks = game.getCurrentRoundTricks();

		adapter = new BaseAdapter() {

			// Starting at -1 makes the first bound row count as scrolling down.
			private int lastPosition = -1;

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				Holder holder;

				if (convertView != null) {
					holder = (Holder) convertView.getTag();
				} else {
					convertView = View.inflate(context, R.layout.item_trick,
							null);
					holder = new Holder(convertView, playerCount, cardWidth,
							cardHeight);
					convertView.setTag(holder);
				}

				if (position < lastPosition) {
					direction = -1;
				} else {
					direction = 1;
				}

				lastPosition = position;

				// Preloading is triggered only on the first row of a page. Scrolling up at
				// position 9 gives (9 / 3) - 1 = page 2.
				if (position % pageSize == 0) {
					if (direction == -1) {
						preload((position / pageSize) - 1);
					} else {
						preload((position / pageSize) + 1);
					}
				}
				
				final Trick trick = tricks.get(position);
				final Player winningPlayer = trick.winningPlayer;

				for (int i = 0; i < playerCount; i++) {
					Player player = players.get(i);
					ImageView view = holder.views[i];
					view.setScaleType(ScaleType.CENTER_INSIDE);

					Card card = trick.getCardPlayedByPlayerAtPosition(player.position);
					// Reference comparison: the winner must be the same Player instance held in
					// the sorted list.
					if (player == winningPlayer) {

						// Layer 0 is swapped for the card; layer 1 still holds the selection
						// bitmap, so the highlight is drawn over the card.
						holder.selectionDrawable.setDrawableByLayerId(0, getDrawable(card, false));

						// ImageView ignores setting the drawable it already shows, so clearing it
						// first makes it take up the changed layer.
						view.setImageDrawable(null);
						view.setImageDrawable(holder.selectionDrawable);
					} else {
						view.setImageDrawable(getDrawable(card, false));
					}
				}

				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return tricks.get(position);
			}

			@Override
			public int getCount() {
				return tricks.size();
			}

		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		final FragmentActivity activity = getActivity();
		final Game game = AbstractApplication.from(activity).getCurrentGame();
		final View view = View.inflate(activity, R.layout.tricks, null);

		// The header always has five labels; those beyond the player count are blanked and hidden.
		List<TextView> playerViews = new LinkedList<TextView>();
		playerViews.add((TextView) view.findViewById(R.id.first));
		playerViews.add((TextView) view.findViewById(R.id.second));
		playerViews.add((TextView) view.findViewById(R.id.third));
		playerViews.add((TextView) view.findViewById(R.id.fourth));
		playerViews.add((TextView) view.findViewById(R.id.fifth));

		final List<Player> players = PlayerUtil
				.sortPlayers(game.getPlayers(), true);
		for (int i = 0; i < playerViews.size(); i++) {
			TextView playerView = playerViews.get(i);

			if (i < players.size()) {
				playerView.setText(players.get(i).name);
			} else {
				playerView.setText(null);
				playerView.setVisibility(View.GONE);
			}
		}

		ListView list = (ListView) view.findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setVerticalScrollBarEnabled(false);
		list.setVerticalFadingEdgeEnabled(false);

		return view;
	}

	@Override
	public void onStop() {
		// Releases cached drawables while the fragment is stopped; rows bound later fetch them
		// again through the provider.
		cache.evictAll();
		super.onStop();
	}

	/**
	 * Per-row view cache stored in the row's tag. Each row owns its own LayerDrawable, so changing
	 * the winner layer in one row leaves the others untouched.
	 */
	private static class Holder {

		public final ImageView views[] = new ImageView[5];
		public final LayerDrawable selectionDrawable;

		public Holder(View view, int playerCount, int cardWidth, int cardHeight) {
			for (int i = 0; i < playerCount; i++) {
				views[i] = (ImageView) view.findViewById(viewIds[i]);
			}

			// Hides the slots with no player, so only playerCount card images take up space.
			for (int i = playerCount; i < 5; i++) {
				view.findViewById(viewIds[i]).setVisibility(View.GONE);
			}

			BitmapDrawable selectionBitmapDrawable = (BitmapDrawable) view.getResources().getDrawable(R.drawable.selection);
			selectionBitmapDrawable.setGravity(Gravity.CENTER);
			Drawable[] drawables = new Drawable[] { selectionBitmapDrawable,
					selectionBitmapDrawable };
			this.selectionDrawable = new LayerDrawable(drawables);
			// Ids 0 and 1 let getView replace the bottom layer by id.
			this.selectionDrawable.setId(0, 0);
			this.selectionDrawable.setId(1, 1);
		}

	}

}

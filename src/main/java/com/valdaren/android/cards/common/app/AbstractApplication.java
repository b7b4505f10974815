/*
 * Builds, once per process in onCreate, the shared services a card game uses and exposes them
 * through getters. These are options and their editor, per-section stats editors, a card drawable
 * provider, card pixel sizes, a random generator, user preferences and a game writer. When
 * Native.enabled is set, native setup runs first and options and stats go through native-backed
 * editors; otherwise they are kept in private SharedPreferences files. Subclasses supply the base
 * card size, the stats sections, the options view model and any extra option defaults. Other
 * components reach the instance through from(Context) and keep the current game and its state
 * here.
 */
package com.valdaren.android.cards.common.app;

import provider.CardViewProvider;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.cards.ImageResourceBasedCardDrawableProvider;
import com.valdaren.android.cards.common.data.cards.ResourceNameBasedCardImageResourceStyleProvider;
import com.valdaren.android.cards.common.data.cards.ResourceNameBasedCardImageResourceSuffixProvider;
import com.valdaren.android.cards.common.data.cards.SmartCardImageResourceDrawableProvider;
import com.valdaren.android.cards.common.data.options.ListenableOptionsEditor;
import com.valdaren.android.cards.common.data.options.NativeBasedOptionsEditor;
import com.valdaren.android.cards.common.data.options.OptionsEditor;
import com.valdaren.android.cards.common.data.options.OptionsEditorListener;
import com.valdaren.android.cards.common.data.options.PrefsBasedOptionsEditor;
import com.valdaren.android.cards.common.data.stats.NativeBasedStatsEditor;
import com.valdaren.android.cards.common.data.stats.PrefsBasedStatsEditor;
import com.valdaren.android.cards.common.data.stats.StatsEditor;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardStyle;
import com.valdaren.android.cards.common.model.DirectionOfPlay;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Lang;
import com.valdaren.android.cards.common.model.options.MapBasedOptions;
import com.valdaren.android.cards.common.model.options.MapBasedOptionsModel;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.common.model.options.OptionsModel;
import com.valdaren.android.cards.common.model.options.OptionsViewModel;
import com.valdaren.android.cards.common.model.random.RandomGenerator;
import com.valdaren.android.cards.common.model.random.SimplePseudoRandomGenerator;
import com.valdaren.android.cards.common.model.stats.StatsSection;
import com.valdaren.android.cards.common.model.stats.StatsSections;
import com.valdaren.android.cards.common.model.stats.StatsSubSection;
import com.valdaren.android.cards.common.persist.GameWriter;

import java.util.Locale;

/**
 * G is the concrete game type stored by setCurrentGame and returned by getCurrentGame.
 */
public abstract class AbstractApplication<G extends Game> extends Application {
    private static final String TAG = AbstractApplication.class.getSimpleName();

    private AssetManager assetManager;
    private String inStoragePath;
    private RandomGenerator randomGenerator;
    private OptionsModel optionsModel;
    private OptionsViewModel optionsViewModel;
    private Options options;
    private OptionsEditor optionsEditor;
    /**
     * Card size in pixels, set once by initCardDimensions during onCreate.
     */
    private int cardWidth;
    private int cardHeight;
    private CardViewProvider<Card, Drawable> cardDrawableProvider;
    private SharedPreferences userPreferences;
    private GameWriter gameWriter; 
    private G currentGame;
    /**
     * Created with the instance, so initStatsSections gets an existing container to fill before
     * initStats attaches editors.
     */
    protected StatsSections statsSections = new StatsSections();
    /**
     * Held in memory only; nothing in this class writes it to storage.
     */
    private Bundle currentGameState;

    private void initCardDimensions() {
    	// Scale stays 1.0 for any screen size outside the four handled buckets, such as an
    	// undefined size.
    	float scale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        
        // The mask keeps only the size bits of screenLayout before matching buckets.
        switch(getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK) {
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
        	scale = 0.9f;
        	break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	scale = 1.0f;
        	break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        	scale = 1.5f;
        	break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        	scale = 2.0f;
        	break;
        }
        
        // Size bucket and density multiply. For example, a large screen (1.5) at density 1.5 with
        // base width 80 gives 80 × 2.25 = 180 px.
        scale *= metrics.density;
        // Math.round turns the float product into the nearest whole pixel, so 70.4 becomes 70.
        cardWidth = Math.round(getBaseCardWidth() * scale);
        cardHeight = Math.round(getBaseCardHeight() * scale);
    }

    private void initCardFactories() {
    	// Combines a resource-name suffix provider, a style provider that reads current options
    	// and a drawable loader bound to this context. Because getOptions is read here,
    	// initOptions must already have run.
    	ResourceNameBasedCardImageResourceSuffixProvider imageResourceSuffixProvider = new ResourceNameBasedCardImageResourceSuffixProvider();
    	ResourceNameBasedCardImageResourceStyleProvider imageResourceStyleProvider = new ResourceNameBasedCardImageResourceStyleProvider(getOptions());
    	SmartCardImageResourceDrawableProvider imageResourceDrawableProvider = new SmartCardImageResourceDrawableProvider(this);
    	cardDrawableProvider = new ImageResourceBasedCardDrawableProvider(imageResourceSuffixProvider, imageResourceStyleProvider, imageResourceDrawableProvider);
	}
    
	private void initOptions() {
		this.optionsModel = new MapBasedOptionsModel();
		this.optionsViewModel = new OptionsViewModel();
		initOptionsModel(optionsModel);
		initOptionsViewModel(optionsViewModel);
		// In native mode the native editor is both the Options read view and the editor delegate,
		// so reads and writes share one object.
		if (Native.enabled) {
	        OptionsEditor delegate = new NativeBasedOptionsEditor(optionsModel);
	        this.options = delegate;
			// The listening wrapper reports boolean, integer and string changes to Analytics as
			// option_set events. A null old or new value is sent as the text "null".
			this.optionsEditor = new ListenableOptionsEditor(delegate, new OptionsEditorListener() {
				private void emitChange(String name, Object oldValue, Object newValue) {
					Analytics.logEvent("option_set", 
						Analytics.params(
							"name", name, 
							"old_value", oldValue == null ? "null" : oldValue.toString(), 
							"new_value", newValue == null ? "null" : newValue.toString()));
				}
				@Override
				public void onBooleanOptionChanged(String name, Boolean oldValue, Boolean currentValue) {
					emitChange(name, oldValue, currentValue);
				}
				@Override
				public void onIntegerOptionChanged(String name, Integer oldValue, Integer currentValue) {
					emitChange(name, oldValue, currentValue);
				}
				@Override
				public void onStringOptionChanged(String name, String oldValue, String currentValue) {
					emitChange(name, oldValue, currentValue);
				}
			});
			// Stored option values are loaded once here, during startup.
			this.optionsEditor.load();
		} else {
	        // Otherwise options are a map over the declared model, saved by a prefs editor in the
	        // private "options" preferences file.
	        this.options = new MapBasedOptions(optionsModel);
			SharedPreferences p = getSharedPreferences("options", Application.MODE_PRIVATE);
			OptionsEditor delegate = new PrefsBasedOptionsEditor(p, options);
			this.optionsEditor = new ListenableOptionsEditor(delegate, new OptionsEditorListener() {
				private void emitChange(String name, Object oldValue, Object newValue) {
					Analytics.logEvent("option_set", 
					Analytics.params(
							"name", name, 
							"old_value", oldValue == null ? "null" : oldValue.toString(), 
							"new_value", newValue == null ? "null" : newValue.toString()));
				}
				@Override
				public void onBooleanOptionChanged(String name, Boolean oldValue, Boolean currentValue) {
					emitChange(name, oldValue, currentValue);
				}
				@Override
				public void onIntegerOptionChanged(String name, Integer oldValue, Integer currentValue) {
					emitChange(name, oldValue, currentValue);
				}
				@Override
				public void onStringOptionChanged(String name, String oldValue, String currentValue) {
					emitChange(name, oldValue, currentValue);
				}
			});
			optionsEditor.load();
		}
    }
	
	/**
	 * Lets the subclass fill statsSections, then gives each subsection its own editor over its
	 * stats, keyed by its prefsName. In prefs mode that name is also the SharedPreferences file,
	 * so two subsections with the same name share one file.
	 */
	private void initStats() {
		initStatsSections(statsSections);
		for(StatsSection section : statsSections.sections) {
			for(StatsSubSection subSection : section.subSections) {
				StatsEditor editor;
				if (Native.enabled) {
					editor = new NativeBasedStatsEditor(subSection.prefsName, subSection.stats);
				} else {
					SharedPreferences p = getSharedPreferences(subSection.prefsName, Application.MODE_PRIVATE);
					editor = new PrefsBasedStatsEditor(p, subSection.stats);
				}
				subSection.setEditor(editor);
			}
		}
	}

	protected abstract void initStatsSections(StatsSections statsSections);

	protected abstract int getBaseCardWidth();

    protected abstract int getBaseCardHeight();
    
    /**
     * Declares option names with defaults on the model; subclasses may override this to add their
     * own. The defaults depend on the current locale: language "fr" picks the French card style,
     * and any other language picks International.
     */
    protected void initOptionsModel(OptionsModel options) {
    	Resources res = getResources();
    	String language = Locale.getDefault().getLanguage();
    	boolean isFrench = "fr".equals(language);
    	
    	// In native mode this base method declares nothing, so only the subclass declarations
    	// apply.
    	if (!Native.enabled) {
	    	// Scoring
	    	options.declareInteger("scoreMaxInGame", 0);
	    	
	    	// Play
	    	options.declareInteger("directionOfPlay", DirectionOfPlay.Clockwise);
	    	options.declareBoolean("shuffleDeckBetweenRounds", true);
	    	
	    	// Presentation
	    	options.declareInteger("language", Lang.auto.value);
	    	options.declareBoolean("fullscreen", false);
	    	options.declareBoolean("pickUpTricksAutomatically", true);
	    	options.declareBoolean("playAutomatically", false);
	    	options.declareBoolean("selectPlayableCards", true);
	    	options.declareBoolean("displayScores", true);
	    	options.declareBoolean("reorderCards", false);
	    	options.declareInteger("game_speed", 60);
	    	options.declareInteger("styleOfCards", (isFrench ? CardStyle.French : CardStyle.International).value);
	    	options.declareBoolean("animateCardDeal", true);
	    	
	    	// Names
	    	options.declareString("north_west_player_name", res.getString(R.string.northWest));
	    	options.declareString("north_east_player_name", res.getString(R.string.northEast));
	    	options.declareString("north_player_name", res.getString(R.string.north));
	    	options.declareString("east_player_name", res.getString(R.string.east));

	    	options.declareString("south_player_name", res.getString(R.string.south));
	    	options.declareString("west_player_name", res.getString(R.string.west));
	    	options.declareString("south_west_player_name", res.getString(R.string.southWest));
	    	options.declareString("south_east_player_name", res.getString(R.string.southEast));
    	}
    }
    
    public final CardViewProvider<Card, Drawable> getCardDrawableProvider() {
        return cardDrawableProvider;
    }
    
    public final void setCurrentGame(G game) {
    	this.currentGame = game;
    }
    
    public final G getCurrentGame() {
    	return currentGame;
    }
    
	public final void setCurrentGameState(Bundle gameState) {
		this.currentGameState = gameState;
	}
	
	public final Bundle getCurrentGameState() {
		return currentGameState;
	}
    
    public final int getCardHeight() {
        return cardHeight;
    }

    public final int getCardWidth() {
        return cardWidth;
    }

    public final GameWriter getGameWriter() {
        return gameWriter;
    }

    @Override
    public void onCreate() {
    	// Native setup gets the asset manager, the internal files path and the default locale
    	// language. It runs before every init step below that checks Native.enabled.
    	if (Native.enabled) {
			this.assetManager = getResources().getAssets();
			this.inStoragePath = getFilesDir().getAbsolutePath();
			String language = Locale.getDefault().getLanguage();
			Native.init(assetManager, inStoragePath, language);
    	}
        // Options must exist before initCardFactories calls getOptions. super.onCreate runs only
        // after all services are built.
        initOptions();
    	initStats();
        initCardFactories();
        initCardDimensions();
        initRandomGenerator();
        initUserPreferences();
        initGameWriter();
        super.onCreate();
    }

    /**
     * Casts the application context; if the application is not an AbstractApplication, the cast
     * throws ClassCastException. Callers don't know the game type, hence the wildcard.
     */
    public static AbstractApplication<? extends Game> from(Context context) {
        return (AbstractApplication<? extends Game>) context.getApplicationContext();
    }

    private void initGameWriter() {
        // The writer is bound to the application context under the name "game".
        gameWriter = new GameWriter(getApplicationContext(), "game");
    }

    private void initRandomGenerator() {
        randomGenerator = new SimplePseudoRandomGenerator();
    }
    
    public final RandomGenerator getRandomGenerator() {
        return randomGenerator;
    }
    
    private void initUserPreferences() {
    	// User settings live in their own private preferences file, separate from the "options"
    	// file.
    	userPreferences = getSharedPreferences("user-settings", Application.MODE_PRIVATE);
    }

    public final OptionsEditor getOptionsEditor() {
        return optionsEditor;
    }

    public final Options getOptions() {
        return options;
    }

    protected abstract void initOptionsViewModel(OptionsViewModel optionsViewModel);
    
    public final OptionsViewModel getOptionsViewModel() {
        return optionsViewModel;
    }
    
    public StatsSections getStatsSections() {
		return statsSections;
	}

	public final SharedPreferences getUserPreferences() {
        return userPreferences;
    }

	/**
	 * Lite unless the package name ends with ".full". For example, a name ending ".full" returns
	 * false, and any other name returns true.
	 */
	public boolean isLite() {
		String p = getPackageName();
		return !p.endsWith(".full");
	}

	/**
	 * Runs the default declarations again on the existing model, so a locale change reaches the
	 * card-style and seat-name defaults. The editor and its loaded values are not rebuilt here.
	 */
	public void updateDefaultOptions() {
		initOptionsModel(optionsModel);
	}
}

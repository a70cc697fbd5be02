/*
 * Subclass of ActusDetailsActivity that prepares the activity before and after its parent runs.
 * During onCreate it installs its own view-change notifier, registers itself, gets the
 * notification service and copies intent extras into inherited fields, then calls the parent's
 * onCreate and sets the layout. Each setContentView override reports the new content, which makes
 * onViewChanged look up the views, attach click handlers and finally call initActivity. The nested
 * IntentBuilder_ writes the same extra keys that injectExtras_ reads, and starts the activity from
 * a context, a framework fragment or a support fragment.
 */
package com.zenrano.newmorningradio;

import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActusDetailsActivity_
    extends ActusDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. onCreate makes it the current notifier only while init_ runs, so the
     * registration in init_ lands on this object and not on another.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys are shared by injectExtras_ and IntentBuilder_. A value written under one key is
     * read only under the identical string, so both sides must stay in step.
     */
    public final static String HEADER_TEXT_COLOR_EXTRA = "headerTextColor";
    public final static String ITEM_EXTRA = "item";
    public final static String HEADER_COLOR_EXTRA = "headerColor";
    public final static String HEADER_TEXT_EXTRA = "headerText";
    public final static String PARTAGE_EXTRA = "partage";
    public final static String RSS_CONTENU_EXTRA = "rssContenu";
    public final static String DATE_FORMATTED_EXTRA = "dateFormatted";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. It is put back after the
        // parent's onCreate, so this notifier does not remain current afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before the parent's onCreate, so the extras and notificationManager are
        // already filled when that method runs. The view fields are still null at that point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate. This call triggers onViewChanged, so
        // views are bound and initActivity runs only from here on.
        setContentView(R.layout.activity_actus_details);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified after inflation, so the findViewById calls in onViewChanged can
        // find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each overload returns a builder tied to its caller. Extras are chained on the builder, and
     * the builder then starts the activity.
     */
    public static ActusDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new ActusDetailsActivity_.IntentBuilder_(context);
    }

    public static ActusDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ActusDetailsActivity_.IntentBuilder_(fragment);
    }

    public static ActusDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ActusDetailsActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each lookup casts to the type the parent expects. An id that is missing from the current
     * layout leaves its field null, which is why the click wiring below checks for null first.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        left_view = ((FrameLayout) hasViews.findViewById(R.id.left_view));
        content_frame = ((FrameLayout) hasViews.findViewById(R.id.content_frame));
        right_view = ((FrameLayout) hasViews.findViewById(R.id.right_view));
        background_image_flux = ((RelativeLayout) hasViews.findViewById(R.id.background_image_flux));
        background_image_menu = ((RelativeLayout) hasViews.findViewById(R.id.background_image_menu));
        titre_header = ((TextView) hasViews.findViewById(R.id.titre_header));
        header_bg = ((LinearLayout) hasViews.findViewById(R.id.header_bg));
        btn_retour = ((ImageButton) hasViews.findViewById(R.id.btn_retour));
        header_container = ((FrameLayout) hasViews.findViewById(R.id.header_container));
        menu_liste = ((ListView) hasViews.findViewById(R.id.menu_liste));
        logo_menu = ((ImageView) hasViews.findViewById(R.id.logo_menu));
        nomflux = ((TextView) hasViews.findViewById(R.id.nomflux));
        flux_liste = ((ListView) hasViews.findViewById(R.id.flux_liste));
        logo = ((ImageView) hasViews.findViewById(R.id.logo));
        drawer_layout = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        btn_slidingmenu = ((ImageButton) hasViews.findViewById(R.id.btn_slidingmenu));
        player_podcast = ((LinearLayout) hasViews.findViewById(R.id.player_podcast));
        date_auteur = ((TextView) hasViews.findViewById(R.id.date_auteur));
        photo = ((ImageView) hasViews.findViewById(R.id.photo));
        run_time = ((TextView) hasViews.findViewById(R.id.run_time));
        total_time = ((TextView) hasViews.findViewById(R.id.total_time));
        play = ((ImageView) hasViews.findViewById(R.id.play));
        media_seekbar = ((SeekBar) hasViews.findViewById(R.id.media_seekbar));
        pause = ((ImageView) hasViews.findViewById(R.id.pause));
        video = ((JCVideoPlayerStandard) hasViews.findViewById(R.id.video));
        content = ((WebView) hasViews.findViewById(R.id.content));
        header_full = ((FrameLayout) hasViews.findViewById(R.id.header_full));
        show_article = ((Button) hasViews.findViewById(R.id.show_article));
        titleArticle = ((TextView) hasViews.findViewById(R.id.titleArticle));
        image_layout = ((RelativeLayout) hasViews.findViewById(R.id.image_layout));
        textArticle = ((LinearLayout) hasViews.findViewById(R.id.textArticle));
        if (btn_retour!= null) {
            btn_retour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActusDetailsActivity_.this.btn_retour();
                }

            }
            );
            btn_retour.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActusDetailsActivity_.this.btn_retour();
                }

            }
            );
        }
        {
            // This button is only looked up locally and is never kept in a field. Its click is
            // routed to btn_flux().
            View view = hasViews.findViewById(R.id.btn_flux);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActusDetailsActivity_.this.btn_flux();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_flux_mini);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActusDetailsActivity_.this.btn_flux_mini();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_menu);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ActusDetailsActivity_.this.btn_menu();
                    }

                }
                );
            }
        }
        if (show_article!= null) {
            show_article.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ActusDetailsActivity_.this.show_article();
                }

            }
            );
        }
        // Called last, after every view field and click handler is set, so initActivity can use
        // them. Views absent from the layout are still null here.
        initActivity();
    }

    /**
     * A null bundle leaves every field unchanged, and so does each absent key. For example, an
     * intent carrying only "headerText" updates headerText and keeps the other six fields as they
     * were.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(HEADER_TEXT_COLOR_EXTRA)) {
                headerTextColor = ((String) extras_.getString(HEADER_TEXT_COLOR_EXTRA));
            }
            if (extras_.containsKey(ITEM_EXTRA)) {
                // The builder stores the map as a Serializable, so it is read back with
                // getSerializable and cast to a raw Map.
                item = ((Map) extras_.getSerializable(ITEM_EXTRA));
            }
            if (extras_.containsKey(HEADER_COLOR_EXTRA)) {
                headerColor = ((String) extras_.getString(HEADER_COLOR_EXTRA));
            }
            if (extras_.containsKey(HEADER_TEXT_EXTRA)) {
                headerText = ((String) extras_.getString(HEADER_TEXT_EXTRA));
            }
            if (extras_.containsKey(PARTAGE_EXTRA)) {
                partage = ((String) extras_.getString(PARTAGE_EXTRA));
            }
            if (extras_.containsKey(RSS_CONTENU_EXTRA)) {
                rssContenu = ((String) extras_.getString(RSS_CONTENU_EXTRA));
            }
            if (extras_.containsKey(DATE_FORMATTED_EXTRA)) {
                dateFormatted = ((String) extras_.getString(DATE_FORMATTED_EXTRA));
            }
        }
    }

    /**
     * Replacing the intent re-reads the extras. Fields whose keys are missing from the new intent
     * keep their earlier values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder: each extra method stores one value and returns the builder, so calls can be
     * chained before the activity is started.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ActusDetailsActivity_ .IntentBuilder_>
    {

        /**
         * Only the constructor that matches the caller sets one of these two fields. Building from
         * a plain Context leaves both null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActusDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent. The fragment
            // itself is kept so that a result can be routed back to it.
            super(fragment.getActivity(), ActusDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActusDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Checks the support fragment first, then the framework fragment, and otherwise falls back
         * to the parent's start. This way the result is delivered to the fragment that created the
         * builder.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        public ActusDetailsActivity_ .IntentBuilder_ headerTextColor(String headerTextColor) {
            return super.extra(HEADER_TEXT_COLOR_EXTRA, headerTextColor);
        }

        /**
         * The cast needs the map's class to be Serializable, such as HashMap. Any other map throws
         * ClassCastException here, before the extra is stored.
         */
        public ActusDetailsActivity_ .IntentBuilder_ item(Map<String, Object> item) {
            return super.extra(ITEM_EXTRA, ((Serializable) item));
        }

        public ActusDetailsActivity_ .IntentBuilder_ headerColor(String headerColor) {
            return super.extra(HEADER_COLOR_EXTRA, headerColor);
        }

        public ActusDetailsActivity_ .IntentBuilder_ headerText(String headerText) {
            return super.extra(HEADER_TEXT_EXTRA, headerText);
        }

        public ActusDetailsActivity_ .IntentBuilder_ partage(String partage) {
            return super.extra(PARTAGE_EXTRA, partage);
        }

        public ActusDetailsActivity_ .IntentBuilder_ rssContenu(String rssContenu) {
            return super.extra(RSS_CONTENU_EXTRA, rssContenu);
        }

        public ActusDetailsActivity_ .IntentBuilder_ dateFormatted(String dateFormatted) {
            return super.extra(DATE_FORMATTED_EXTRA, dateFormatted);
        }

    }

}

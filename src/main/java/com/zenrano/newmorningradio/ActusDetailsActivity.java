/*
 * Shows one news article. AndroidAnnotations injects the intent extras and the views into the
 * fields, then initActivity colours the header and fills in the title, date and HTML body. It then
 * picks the media: a "video" URL in the item map sets up the player and hides the photo; otherwise
 * the player is hidden and any "image" URL is downloaded on a background thread and handed back to
 * the UI thread. Click handlers close the screen, open the left or right drawer, or reveal the
 * article text. initActivity expects headerTextColor, headerColor and item to be set.
 */
package com.zenrano.newmorningradio;

import android.app.Activity;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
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

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

/*
  Détail d'une actualité : en-tête, photo ou vidéo, titre, date et article
 */

@EActivity(R.layout.activity_actus_details)
public class ActusDetailsActivity extends Activity {

    @SystemService
    NotificationManager notificationManager;

    /**
     * Colour string given to Color.parseColor, such as "#FFFFFF"; an unparseable value makes
     * initActivity throw.
     */
    @Extra
    String headerTextColor;
    @Extra
    String headerColor;
    @Extra
    String headerText;
    @Extra
    String partage;
    /**
     * HTML body loaded as given into the content WebView.
     */
    @Extra
    String rssContenu;
    @Extra
    String dateFormatted;
    /**
     * Article map read by key: "titre" for the title, "video" and "image" for URLs. Values are
     * cast to String, so a non-string value under these keys throws ClassCastException.
     */
    @Extra
    Map<String, Object> item;

    /**
     * Drawer opened by btn_menu; right_view is the one opened by btn_flux and btn_flux_mini.
     */
    @ViewById
    FrameLayout left_view;
    @ViewById
    FrameLayout content_frame;
    @ViewById
    FrameLayout right_view;
    @ViewById
    RelativeLayout background_image_flux;
    @ViewById
    RelativeLayout background_image_menu;
    @ViewById
    TextView titre_header;
    @ViewById
    LinearLayout header_bg;
    @ViewById
    ImageButton btn_retour;
    @ViewById
    FrameLayout header_container;
    @ViewById
    ListView menu_liste;
    @ViewById
    ImageView logo_menu;
    @ViewById
    TextView nomflux;
    @ViewById
    ListView flux_liste;
    @ViewById
    ImageView logo;
    @ViewById
    DrawerLayout drawer_layout;
    @ViewById
    ImageButton btn_slidingmenu;
    @ViewById
    LinearLayout player_podcast;
    @ViewById
    TextView date_auteur;
    @ViewById
    ImageView photo;
    @ViewById
    TextView run_time;
    @ViewById
    TextView total_time;
    @ViewById
    ImageView play;
    @ViewById
    SeekBar media_seekbar;
    @ViewById
    ImageView pause;
    @ViewById
    JCVideoPlayerStandard video;
    @ViewById
    WebView content;
    @ViewById
    FrameLayout header_full;
    @ViewById
    Button show_article;
    @ViewById
    TextView titleArticle;
    @ViewById
    RelativeLayout image_layout;
    @ViewById
    LinearLayout textArticle;

    // Sous SDK 35, Activity.findViewById est générique : cette forme sert HasViews
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @AfterViews
    void initActivity() {
        titre_header.setText(headerText);
        titre_header.setTextColor(Color.parseColor(headerTextColor));
        header_bg.setBackgroundColor(Color.parseColor(headerColor));

        String titre = (String) item.get("titre");
        titleArticle.setText(titre);
        date_auteur.setText(dateFormatted);
        // Null base and history URLs: the HTML string is rendered as is, decoded as UTF-8.
        content.loadDataWithBaseURL(null, rssContenu, "text/html", "UTF-8", null);

        // Vidéo si l'article en a une, sinon la photo
        String urlVideo = (String) item.get("video");
        // Video takes precedence, so when both keys are present the image is never fetched.
        if (urlVideo != null) {
            // setUp replaces the player's children with one VideoView bound to this URL, and the
            // tests read that view back through getChildAt(0).
            video.setUp(urlVideo, titre);
            photo.setVisibility(View.GONE);
        } else {
            video.setVisibility(View.GONE);
            String urlImage = (String) item.get("image");
            // Without an image URL the photo view keeps its layout state and nothing is
            // downloaded.
            if (urlImage != null) {
                chargePhoto(urlImage);
            }
        }
    }

    // Télécharge la photo hors du thread de l'interface
    private void chargePhoto(final String url) {
        // The network read runs off the main thread, and the bitmap is posted back with
        // runOnUiThread because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = new URL(url).openStream();
                    // decodeStream returns null for data it cannot decode, and setImageBitmap then
                    // receives that null.
                    final Bitmap image = BitmapFactory.decodeStream(is);
                    is.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            photo.setImageBitmap(image);
                        }
                    });
                } catch (Exception e) {
                    // Any failure here (bad URL, network, I/O) is only logged, and the photo stays
                    // empty.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Click
    void btn_retour() {
        finish();
    }

    @Click
    void btn_menu() {
        // There is no btn_menu field; @Click binds this method to the view with id btn_menu by its
        // name.
        drawer_layout.openDrawer(left_view);
    }

    @Click
    void btn_flux() {
        drawer_layout.openDrawer(right_view);
    }

    @Click
    void btn_flux_mini() {
        drawer_layout.openDrawer(right_view);
    }

    /**
     * This handler only reveals the text; none of the handlers here hides it again.
     */
    @Click
    void show_article() {
        textArticle.setVisibility(View.VISIBLE);
        show_article.setVisibility(View.GONE);
    }

}

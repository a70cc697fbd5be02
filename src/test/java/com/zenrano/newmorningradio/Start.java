/*
 * Runs as a Robolectric test. It reads an article JSON, passes its fields as extras, starts the
 * activity, and prints the header, title and date along with either the video URL or the size of
 * the loaded photo. It then draws the window into a PNG file.
 */
package com.zenrano.newmorningradio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/*
  Démarrage : ouvre l'écran d'un article lu dans un fichier JSON (-Darticle=FICHIER),
  affiche ce qu'il montre et en enregistre l'image dans target/article.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Darticle the path is null and opening the reader throws.
        FileReader fichier = new FileReader(System.getProperty("article"));
        // Gson turns JSON objects into maps, so "item" arrives as a Map; it is copied into a
        // HashMap before being passed as the item extra.
        Map<String, Object> article = new Gson().fromJson(fichier, Map.class);
        fichier.close();
        Intent intent = ActusDetailsActivity_.intent(RuntimeEnvironment.getApplication())
                .headerText((String) article.get("headerText"))
                .headerTextColor((String) article.get("headerTextColor"))
                .headerColor((String) article.get("headerColor"))
                .dateFormatted((String) article.get("dateFormatted"))
                .rssContenu((String) article.get("rssContenu"))
                .partage((String) article.get("partage"))
                .item(new HashMap<String, Object>((Map) article.get("item"))).get();
        ActusDetailsActivity a = Robolectric.buildActivity(ActusDetailsActivity_.class, intent).setup().get();

        System.out.println("En-tête : " + a.titre_header.getText());
        System.out.println("Titre : " + a.titleArticle.getText());
        System.out.println("Date : " + a.date_auteur.getText());
        // A visible player means initActivity took the video branch; otherwise the photo is
        // awaited only when an image URL exists.
        if (a.video.getVisibility() == View.VISIBLE) {
            System.out.println("Vidéo : " + shadowOf((VideoView) a.video.getChildAt(0)).getVideoURIString());
        } else if (a.item.get("image") != null) {
            // Up to 500 polls of 20 ms, about 10 s, idling the main looper so the posted bitmap
            // gets set.
            for (int i = 0; i < 500 && a.photo.getDrawable() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println(a.photo.getDrawable() == null ? "Photo : non chargée"
                    : "Photo : " + a.photo.getDrawable().getIntrinsicWidth() + " x " + a.photo.getDrawable().getIntrinsicHeight());
        }

        View ecran = a.getWindow().getDecorView();
        // setup() has laid out the decor view, so its width and height give the bitmap size.
        Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
        ecran.draw(new Canvas(image));
        // A relative path, resolved against the working directory; the target folder must exist or
        // opening the file throws.
        FileOutputStream png = new FileOutputStream("target/article.png");
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        System.out.println("Image de l'écran : target/article.png");
    }

}

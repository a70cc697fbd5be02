package com.zenrano.newmorningradio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  Configuration de l'application
  Stockage dans un singleton !!!
 */

public class AppConfig {

    /**
     * This file in app-private storage holds the text that Gson parses below.
     */
    private static final String filename = "configuration.plist";
    private static AppConfig config = null;
    /**
     * Created lazily on the application context, so no activity is retained. The null check is
     * unsynchronized, so the first call must not race between threads.
     */
    public static AppConfig getInstance(Context c) {
        if (config == null) {
            config = new AppConfig(c.getApplicationContext());
        }
        return config;
    }

    public Map<String, Object> properties;
    public Map<String, Drawable> images;
    private Context context;

    /**
     * If the file is missing or cannot be parsed, properties ends up null and images stays null.
     * Callers must check properties before use.
     */
    private AppConfig(Context c) {
        context = c;
        properties = null;
        images = null;
        try {
            properties = new HashMap<>();
            FileInputStream fis = context.openFileInput(AppConfig.filename);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            String contenu = new String(buffer, "UTF-8");
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            // Gson turns every number in these Object values into a Double.
            properties = new Gson().fromJson(contenu, type);
            loadResources();
        }catch (Exception e) {
            properties = null;
        }
    }

    /*
        Sauvegarde les nouveaux paramètres de l'application
        return: boolean indiquant si l'opération c'est bien passée
     */
    public boolean storePlist(String fluxRecu) {
        boolean isOk = false;
        try {
            // Vérification
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            Map<String, Object> newConfig = new Gson().fromJson(fluxRecu, type);
            // The payload is accepted only if it has idapplications and a non-empty onglets list.
            // Otherwise the method returns false and neither the file nor properties changes.
            if (newConfig.containsKey("idapplications") && newConfig.containsKey("onglets") &&
                    newConfig.get("onglets") instanceof List && ((List) newConfig.get("onglets")).size() > 0) {
                // Téléchargement des nouvelles images
                Map<String, Object> newImages = addKeyToImages((List) newConfig.get("images"));
                Map<String, Object> oldImages = null;
                if (properties != null) {
                    oldImages = addKeyToImages((List) this.properties.get("images"));
                    // An old image file is deleted when its key is gone or its nom changed. This
                    // happens before properties is replaced, because that still holds the old
                    // image list.
                    deleteOldImages(oldImages, newImages);
                }

                FileOutputStream fos = context.openFileOutput(AppConfig.filename, context.MODE_PRIVATE);
                fos.write(fluxRecu.getBytes());
                fos.close();
                properties = newConfig;

                // Pour les nouvelles images
                List<String> fileList = Arrays.asList(context.fileList());
                for (Map.Entry<String, Object> entry : newImages.entrySet()) {
                    Map<String, String> image = (Map) entry.getValue();
                    String name = image.get("nom");
                    String url = image.get("url");
                    if (!fileList.contains(name)) {
                        storeImage(name, url);
                    }
                }
                loadResources();
                isOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    // Indexe les images par leur clé
    private Map<String, Object> addKeyToImages(List images) {

        // A missing list gives an empty map. Entries that are not maps are skipped. If two entries
        // share a key, the later one wins.
        Map<String, Object> map = new HashMap<String, Object>();
        if (images == null) {
            return map;
        }
        for (Object image : images) {
            if (image instanceof Map) {
                ((Map) map).put(((Map) image).get("key"), image);
            }
        }
        return map;
    }

    // Supprime une image
    private boolean deleteImage(String name) {
        File f = context.getFileStreamPath(name);
        // A missing file counts as not deleted.
        if (!f.exists()) {
            return false;
        }
        return f.delete();
    }

    // Sauvegarde l'image
    private boolean storeImage(String name, String url) {
        try {
            URL u = new URL(url);
            InputStream is = (InputStream) u.getContent();
            Bitmap image = BitmapFactory.decodeStream(is);
            is.close();
            if (image == null) {
                return false;
            }

            FileOutputStream fos = context.openFileOutput(name, context.MODE_PRIVATE);
            // The PNG format is lossless, so the quality argument of 100 has no effect. An
            // undecodable download returns false above, before any file is created.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    // Permet d'avoir directement un drawable
    private void loadResources() {
        // The map is rebuilt from scratch, keyed by the image's nom rather than its key. Only
        // names present in the private file list are loaded.
        images = new HashMap<>();
        List<String> fileList = Arrays.asList(context.fileList());
        // Pour lire les images
        Map<String, Object> newImages = addKeyToImages((List) properties.get("images"));
        for (Map.Entry<String, Object> entry : newImages.entrySet()) {
            String name = (String) ((Map) entry.getValue()).get("nom");

            if (fileList.contains(name)) {
                try {
                    File filePath = context.getFileStreamPath(name);
                    FileInputStream fi = new FileInputStream(filePath);
                    Bitmap bitmapImage = BitmapFactory.decodeStream(fi);
                    images.put(name, new BitmapDrawable(context.getResources(), bitmapImage));
                    fi.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // Supprime les images qui ne sont plus nécessaires de la memoire du smartphone
    private void deleteOldImages(Map<String, Object> oldImages, Map<String, Object> newImages) {
        for (Map.Entry<String, Object> entry : oldImages.entrySet()) {
            String cle = entry.getKey();
            String name = (String) ((Map) entry.getValue()).get("nom");
            Map<String, String> newImage = (Map) newImages.get(cle);
            if (newImage == null || !newImage.get("nom").equals(name)) {
                deleteImage(name);
            }
        }
    }

    // Construit le premier onglet de la configuration
    public MenuItem getFirstOnglet() {
        // This reads the static instance, so getInstance must have run with a valid configuration.
        // A missing or empty onglets list throws here.
        List<Map<String, Object>> ongletsConf = (List<Map<String, Object>>) config.properties.get("onglets");
        Map<String, Object> onglet = ongletsConf.get(0);
        Map<String, String> configuration = new HashMap<>();

        String titre = (String) onglet.get("titre");
        String icon = (String) onglet.get("icon");
        String type = (String) onglet.get("type");

        for (Map.Entry<String, Object> entry : onglet.entrySet()) {
            String cle = entry.getKey();
            // The flux entry is left out, and every other value is stringified. For example, a
            // JSON 3 arrives as Double 3.0 and is stored as "3.0".
            if (!cle.equals("flux")) {
                String valeur = String.valueOf(entry.getValue());
                configuration.put(cle, valeur);
            }
        }

        return new MenuItem(0, titre, icon, type, configuration);
    }

}

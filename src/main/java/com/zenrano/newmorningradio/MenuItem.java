/*
 * Plain data holder for one menu tab: a numeric id, title, icon name, tab type and a
 * string-to-string configuration map, all public and set by the constructor.
 */
package com.zenrano.newmorningradio;

import java.util.Map;

/*
  Un onglet du menu de l'application
 */

public class MenuItem {

    public int id;
    public String titre;
    public String icon;
    public String type;
    public Map<String, String> configuration;

    public MenuItem(int id, String titre, String icon, String type, Map<String, String> configuration) {
        this.id = id;
        this.titre = titre;
        this.icon = icon;
        this.type = type;
        this.configuration = configuration;
    }

}

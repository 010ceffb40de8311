/*
 * Fills two lookup tables from an icon pack's XML. load must run first, because parse and open
 * both use the pack's resources and packageName. parse clears both tables and then streams
 * drawable.xml into the ordered name list and appfilter.xml into the component map. open looks for
 * each file as a compiled xml resource first, falls back to a plain asset, and returns null when
 * neither exists, in which case that table stays empty.
 */
package com.welrovan.editlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads an icon pack: its drawable.xml (the icon names, with "<>"-prefixed category headers) and
 * its appfilter.xml (which icon each app component gets). Both are looked up in the pack's xml
 * resources first, then in its assets.
 */
public class IconPackParser {
    public Resources resources;
    public String packageName;
    /** Icon drawable names in the pack's order; category headers start with "<>". */
    public final ArrayList<String> drawableNames = new ArrayList<>();
    /** "ComponentInfo{pkg/cls}" to drawable name. */
    public final HashMap<String, String> componentDrawables = new HashMap<>();

    /**
     * Only records the pack. Nothing is parsed until parse is called.
     */
    public void load(Context context, String iconPackPackage) throws PackageManager.NameNotFoundException {
        packageName = iconPackPackage;
        resources = context.getPackageManager().getResourcesForApplication(iconPackPackage);
    }

    public void parse() throws Exception {
        // Both tables are cleared first, so parsing again does not pile up entries.
        drawableNames.clear();
        componentDrawables.clear();
        XmlPullParser drawables = open("drawable");
        if (drawables != null) {
            for (int event = drawables.getEventType(); event != XmlPullParser.END_DOCUMENT; event = drawables.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Category headers keep their place among the items, which gives the picker its
                // section breaks.
                if ("category".equals(drawables.getName())) {
                    String title = drawables.getAttributeValue(null, "title");
                    if (title != null) {
                        drawableNames.add("<>" + title);
                    }
                } else if ("item".equals(drawables.getName())) {
                    String name = drawables.getAttributeValue(null, "drawable");
                    if (name != null) {
                        drawableNames.add(name);
                    }
                }
            }
            // Only resource parsers need closing. Asset parsers read from a copy already held in
            // memory.
            if (drawables instanceof XmlResourceParser) {
                ((XmlResourceParser) drawables).close();
            }
        }
        XmlPullParser filter = open("appfilter");
        if (filter != null) {
            for (int event = filter.getEventType(); event != XmlPullParser.END_DOCUMENT; event = filter.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(filter.getName())) {
                    String component = filter.getAttributeValue(null, "component");
                    String drawable = filter.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null) {
                        // Items without both attributes are skipped. When a component appears
                        // twice, the later drawable wins.
                        componentDrawables.put(component, drawable);
                    }
                }
            }
            if (filter instanceof XmlResourceParser) {
                ((XmlResourceParser) filter).close();
            }
        }
    }

    private XmlPullParser open(String name) throws Exception {
        // getIdentifier returns 0 when the pack has no compiled xml resource with this name.
        int id = resources.getIdentifier(name, "xml", packageName);
        if (id > 0) {
            return resources.getXml(id);
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // The asset is read fully into memory, and try-with-resources closes the stream before
            // the parser is returned.
            try (InputStream in = resources.getAssets().open(name + ".xml")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                    out.write(buf, 0, n);
                }
                parser.setInput(new ByteArrayInputStream(out.toByteArray()), "utf-8");
            }
            return parser;
        } catch (Exception notThere) {
            return null;
        }
    }
}

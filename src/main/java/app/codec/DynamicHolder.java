/*
 * Bundles several unrelated roles into one holder whose kind field decides how the shared primary,
 * secondary and code fields are read. As kind 0 it is a process-wide device identifier source:
 * getInstance builds it once, the constructor probes the device for the first usable identifier
 * supplier, and getOaid and addDeviceIds read through that supplier. As kind 1 it carries a
 * gradient shader or color state list parsed by createFromXml, and as kind 3 it loads and tints an
 * ImageView drawable. Kinds 2 and 5 only feed toString, and kind 4 pairs an owner with a
 * debouncer. Methods cast the shared fields to the types of their own kind, so each must be used
 * on a holder of that kind.
 */
package app.codec;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import attrs.WidgetStyleables;
import base.Owner;
import drawables.DrawableLoader;
import app.ui.drawing.PushConfigItem;
import http.HttpProtocol;
import http.TintInfo;
import imagecompat.ImageViewTint;
import logging.Logger;
import app.push.ClientInfoStore;
import resutil.ColorStateListInflater;
import resutil.TypedArrays;
import app.styleable.StyleableIds;
import timing.Debouncer;
import tint.DrawableUtils;
import tint.TintManager;
import viewcompat.ViewAttributes;
import viewcompat.ViewRegistry;

public final class DynamicHolder implements IdSupplier {
    /**
     * Set once by getInstance under the class lock; volatile so the unlocked first check sees a
     * fully built holder.
     */
    public static volatile DynamicHolder instance;
    // Tells which role this holder plays; each constructor sets its own value.
    public final int kind;
    /**
     * Per kind: application context (0), color state list (1), status message (2), tint info (3),
     * debouncer (4), response text (5).
     */
    public Object secondary;
    /**
     * Per kind: identifier supplier (0), shader (1), protocol (2), image view (3), owner (4),
     * header map (5).
     */
    public Object primary;
    /**
     * Per kind: supplier number reported as oaid_type (0), default color (1), status code (2),
     * response code (5); kinds 3 and 4 leave it 0.
     */
    public int code;

    /**
     * Kind 5 constructor; nothing is set here, so toString needs primary filled with a HashMap and
     * secondary with a String afterwards.
     */
    public DynamicHolder() {
        this.kind = 5;
    }

    /**
     * Kind 0 constructor. Each probe writes the static lastErrorCode with the number of the
     * supplier it picked, 1 to 5, or 0 for the fallback, and that number is later copied into
     * code.
     */
    public DynamicHolder(Context context) {
        this.kind = 0;
        this.secondary = context.getApplicationContext();
        Object supplier;
        // Uses the first identifier source found on the device, falling back to a default one.
        chooseSupplier: {
            // When this first check passes, none of the package or provider probes below run.
            if (BaseMessage.isMiui()) {
                DisconnectStatsHelper.lastErrorCode = 1;
                ClientInfoStore clientInfoStore = new ClientInfoStore();
                supplier = clientInfoStore;
                clientInfoStore.getOaidMethod = null;
                clientInfoStore.context = context;
                // A reflection failure is only logged; the store is still chosen, keeping
                // whichever of providerClass, provider and getOaidMethod were set before the
                // failure.
                try {
                    Class<?> providerClass = BaseMessage.loadClass(context, "com.android.id.impl.IdProviderImpl");
                    clientInfoStore.providerClass = providerClass;
                    clientInfoStore.provider = providerClass.newInstance();
                    clientInfoStore.getOaidMethod = ((Class) clientInfoStore.providerClass).getMethod("getOAID", Context.class);
                } catch (Exception e) {
                    Logger.error("miui load class error", e);
                }
            } else {
                // Each labelled block falls through to the next probe via its own break on any
                // miss or exception, and ends the whole selection with break chooseSupplier once a
                // supplier is assigned.
                huawei: {
                    try {
                        // Bit 1 of applicationInfo.flags is the platform's FLAG_SYSTEM, so only a
                        // preinstalled system copy qualifies; a missing package throws
                        // NameNotFoundException and moves on.
                        if ((context.getPackageManager().getPackageInfo("com.huawei.hwid", 128).applicationInfo.flags & 1) == 0) {
                            break huawei;
                        }
                    } catch (Exception e) {
                        break huawei;
                    }
                    DisconnectStatsHelper.lastErrorCode = 2;
                    supplier = new HuaweiIdProvider(context, 0);
                    break chooseSupplier;
                }
                heytap: {
                    try {
                        // Same system-app test for a second package, with an explicit null check
                        // on the returned info.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 128);
                        if (packageInfo == null) {
                            break heytap;
                        }
                        packageInfo.getLongVersionCode();
                        if ((packageInfo.applicationInfo.flags & 1) == 0) {
                            break heytap;
                        }
                    } catch (Exception e) {
                        break heytap;
                    }
                    DisconnectStatsHelper.lastErrorCode = 4;
                    // Same provider class as the previous probe, built with mode 1 instead of 0
                    // and reported as number 4.
                    supplier = new HuaweiIdProvider(context, 1);
                    break chooseSupplier;
                }
                String authority = VivoIdProvider.authority;
                vivo: {
                    try {
                        // This probe resolves a content provider by its authority instead of a
                        // package; it must exist and belong to a system app.
                        ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/").getAuthority(), 128);
                        if (providerInfo == null) {
                            break vivo;
                        }
                        if ((providerInfo.applicationInfo.flags & 1) == 0) {
                            break vivo;
                        }
                    } catch (Exception e) {
                        break vivo;
                    }
                    DisconnectStatsHelper.lastErrorCode = 5;
                    VivoIdProvider vivoIdProvider = new VivoIdProvider();
                    supplier = vivoIdProvider;
                    vivoIdProvider.context = context;
                    break chooseSupplier;
                }
                mdid: {
                    try {
                        // Only the class's presence decides this probe: an InitEntry failure is
                        // logged but the supplier is still chosen, while a failure to load or
                        // check the class falls through to the default.
                        Class<?> libraryClass = BaseMessage.loadClass(context, "com.bun.miitmdid.core.JLibrary");
                        if (libraryClass == null) {
                            break mdid;
                        }
                        if (!BaseMessage.mdidInitialized) {
                            try {
                                // The static flag is set before invoking, so InitEntry is
                                // attempted at most once per process even when it throws.
                                BaseMessage.mdidInitialized = true;
                                libraryClass.getDeclaredMethod("InitEntry", Context.class).invoke(libraryClass, context);
                            } catch (Throwable error) {
                                Logger.debug("mdid:load lib error " + error);
                            }
                        }
                    } catch (Throwable error) {
                        Logger.debug("mdid:check error " + error);
                        break mdid;
                    }
                    DisconnectStatsHelper.lastErrorCode = 3;
                    supplier = new MiuiIdProvider(context);
                    break chooseSupplier;
                }
                // No probe matched, so number 0 and a default supplier are used.
                DisconnectStatsHelper.lastErrorCode = 0;
                supplier = new PushConfigItem(26);
            }
        }
        this.primary = supplier;
        // The assignment inside the log call is what stores the number on this holder; for
        // example, a matching content provider leaves code at 5.
        Logger.debug("create id manager is: " + (this.code = DisconnectStatsHelper.lastErrorCode));
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building a holder. The constructor receives the application context, so
     * the suppliers get it rather than the caller's context.
     */
    public static DynamicHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (DynamicHolder.class) {
                if (instance == null) {
                    instance = new DynamicHolder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Parses a complex color resource into a kind 1 holder: a selector becomes a color state list
     * with its default color and no shader, and a gradient becomes a shader with no color list.
     * Any other root tag, or a file with no start tag, throws XmlPullParserException.
     */
    public static DynamicHolder createFromXml(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        int next;
        XmlPullParser xml = resources.getXml(resId);
        AttributeSet attributeSet = Xml.asAttributeSet(xml);
        // Skips prolog events until the first START_TAG (2) or END_DOCUMENT (1).
        do {
            next = xml.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xml.getName();
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            ColorStateList colorStateList = ColorStateListInflater.inflate(resources, xml, attributeSet, theme);
            return new DynamicHolder(null, colorStateList, colorStateList.getDefaultColor());
        }
        String gradientName = xml.getName();
        if (!gradientName.equals("gradient")) {
            throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + gradientName);
        }
        // Each gradient attribute is read only when present in the android namespace and stays 0
        // otherwise, so a gradient giving only startColor and endColor has all coordinates 0 and
        // type 0.
        TypedArray array = TypedArrays.obtainAttributes(resources, theme, attributeSet, StyleableIds.textAppearanceIds);
        float startX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null ? array.getFloat(8, 0.0f) : 0.0f;
        float startY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null ? array.getFloat(9, 0.0f) : 0.0f;
        float endX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null ? array.getFloat(10, 0.0f) : 0.0f;
        float endY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null ? array.getFloat(11, 0.0f) : 0.0f;
        float centerX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null ? array.getFloat(3, 0.0f) : 0.0f;
        float centerY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null ? array.getFloat(4, 0.0f) : 0.0f;
        int type = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null ? array.getInt(2, 0) : 0;
        int startColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null ? array.getColor(0, 0) : 0;
        // Tracked separately so that a center color whose value is 0 still counts as present when
        // choosing three stops.
        boolean hasCenterColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
        int centerColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null ? array.getColor(7, 0) : 0;
        int endColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null ? array.getColor(1, 0) : 0;
        int tileModeValue = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null ? array.getInt(6, 0) : 0;
        float gradientRadius = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null ? array.getFloat(5, 0.0f) : 0.0f;
        array.recycle();
        // Depth of the gradient's children; the loop ends at END_DOCUMENT or at an END_TAG
        // shallower than this, which is the closing gradient tag.
        int depth = xml.getDepth() + 1;
        ArrayList offsetList = new ArrayList(20);
        ArrayList colorList = new ArrayList(20);
        while (true) {
            int event = xml.next();
            if (event == 1) {
                break;
            }
            int currentDepth = xml.getDepth();
            if (currentDepth < depth && event == 3) {
                break;
            } else if (event == 2 && currentDepth <= depth && xml.getName().equals("item")) {
                TypedArray itemArray = TypedArrays.obtainAttributes(resources, theme, attributeSet, StyleableIds.imageViewIds);
                boolean hasColor = itemArray.hasValue(0);
                boolean hasOffset = itemArray.hasValue(1);
                if (hasColor && hasOffset) {
                    int color = itemArray.getColor(0, 0);
                    float offset = itemArray.getFloat(1, 0.0f);
                    itemArray.recycle();
                    colorList.add(Integer.valueOf(color));
                    offsetList.add(Float.valueOf(offset));
                } else {
                    throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
            }
        }
        ColorStops colorStops;
        // Items, when any were read, replace startColor, centerColor and endColor entirely.
        if (colorList.size() > 0) {
            colorStops = new ColorStops(colorList, offsetList);
        } else {
            colorStops = null;
        }
        if (colorStops == null) {
            colorStops = hasCenterColor ? new ColorStops(startColor, centerColor, endColor) : new ColorStops(startColor, endColor);
        }
        int[] colors = (int[]) colorStops.colors;
        float[] offsets = (float[]) colorStops.offsets;
        // Type 1 is radial and needs a positive radius, type 2 is sweep, and any other value,
        // including the default 0, is linear.
        if (type == 1) {
            if (gradientRadius > 0.0f) {
                Shader.TileMode tileMode;
                // Tile mode 1 maps to REPEAT, 2 to MIRROR and anything else to CLAMP; the linear
                // branch uses the same mapping and the sweep gradient takes no tile mode.
                if (tileModeValue != 1) {
                    if (tileModeValue != 2) {
                        tileMode = Shader.TileMode.CLAMP;
                    } else {
                        tileMode = Shader.TileMode.MIRROR;
                    }
                } else {
                    tileMode = Shader.TileMode.REPEAT;
                }
                return new DynamicHolder(new RadialGradient(centerX, centerY, gradientRadius, colors, offsets, tileMode), (ColorStateList) null, 0);
            }
            throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
        } else if (type != 2) {
            return new DynamicHolder(new LinearGradient(startX, startY, endX, endY, colors, offsets, tileModeValue != 1 ? tileModeValue != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT), (ColorStateList) null, 0);
        } else {
            return new DynamicHolder(new SweepGradient(centerX, centerY, colors, offsets), (ColorStateList) null, 0);
        }
    }

    @Override
    public String getOaid() {
        if (!BaseMessage.isOaidEnabled((Context) this.secondary)) {
            return "";
        }
        String oaid = ((IdSupplier) this.primary).getOaid();
        return oaid != null ? oaid : "";
    }

    /**
     * Kind 2 constructor holding the parts of a status line for toString.
     */
    public DynamicHolder(HttpProtocol protocol, int code, String message) {
        this.kind = 2;
        this.primary = protocol;
        this.code = code;
        this.secondary = message;
    }

    /**
     * Fills a request parameter map, ignoring a null map. The oaid entry is added only when
     * non-empty, but oaid_type is always added as the supplier number, for example "3" when the
     * class probe chose the supplier.
     */
    public void addDeviceIds(Map map) {
        if (map == null) {
            return;
        }
        if (!TextUtils.isEmpty((String) null)) {
            map.put("udid", null);
        }
        String oaid = getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            map.put("oaid", oaid);
        }
        if (!TextUtils.isEmpty((String) null)) {
            map.put("vaid", null);
        }
        if (!TextUtils.isEmpty((String) null)) {
            map.put("aaid", null);
        }
        map.put("oaid_type", String.valueOf(this.code));
    }

    /**
     * Kind 3: prepares the view's current drawable, then tints it for the view's drawable state;
     * tinting is skipped while secondary holds no TintInfo.
     */
    public void applyTint() {
        ImageView imageView = (ImageView) this.primary;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable);
        }
        if (drawable != null && ((TintInfo) this.secondary) != null) {
            TintManager.tintDrawable(drawable, (TintInfo) this.secondary, imageView.getDrawableState());
        }
    }

    /**
     * Kind 1: true only for a holder with no shader whose color state list is stateful, so every
     * gradient holder returns false.
     */
    public boolean hasStatefulColor() {
        if (((Shader) this.primary) == null) {
            ColorStateList colorStateList = (ColorStateList) this.secondary;
            if (colorStateList != null && colorStateList.isStateful()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 3: reads the ImageView styleable from the inflation attributes. A drawable from index 1
     * is loaded only when the view has none yet, and tint list and tint mode are applied only when
     * their attributes are present. The finally block recycles the styled attributes even if
     * loading throws.
     */
    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ImageView imageView = (ImageView) this.primary;
        Context context = imageView.getContext();
        int[] imageViewAttrs = WidgetStyleables.imageView;
        StyledAttributes attributes = StyledAttributes.obtain(context, attributeSet, imageViewAttrs, defStyleAttr);
        TypedArray typedArray = (TypedArray) attributes.typedArray;
        WeakHashMap views = ViewRegistry.views;
        ViewAttributes.saveAttributeData(imageView, imageView.getContext(), imageViewAttrs, attributeSet, (TypedArray) attributes.typedArray, defStyleAttr, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            int resourceId;
            if (drawable == null && (resourceId = typedArray.getResourceId(1, -1)) != -1 && (drawable = DrawableLoader.getDrawable(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            if (typedArray.hasValue(2)) {
                ImageViewTint.setTintList(imageView, attributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                ImageViewTint.setTintMode(imageView, DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }

    @Override
    public String toString() {
        // Kind 2 renders a status line: protocol HTTP_1_0, code 404 and message Not Found give
        // "HTTP/1.0 404 Not Found", and any other protocol prints HTTP/1.1. Kind 5 needs a HashMap
        // in primary; other kinds use the default Object text.
        switch (this.kind) {
            case 2:
                StringBuilder builder = new StringBuilder();
                builder.append(((HttpProtocol) this.primary) == HttpProtocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                builder.append(' ');
                builder.append(this.code);
                builder.append(' ');
                builder.append((String) this.secondary);
                return builder.toString();
            case 5:
                return String.format("resCode = %1$d, headers = %2$s, response = %3$s", Integer.valueOf(this.code), ((HashMap) this.primary).toString(), (String) this.secondary);
            default:
                return super.toString();
        }
    }

    /**
     * Kind 1 constructor; color is the selector's default color, and createFromXml passes 0
     * whenever it supplies a shader.
     */
    public DynamicHolder(Shader shader, ColorStateList colorStateList, int color) {
        this.kind = 1;
        this.primary = shader;
        this.secondary = colorStateList;
        this.code = color;
    }

    /**
     * Kind 3 constructor; secondary stays null until tint info is assigned, so applyTint does no
     * tinting before then.
     */
    public DynamicHolder(ImageView imageView) {
        this.kind = 3;
        this.code = 0;
        this.primary = imageView;
    }

    /**
     * Kind 4 constructor: secondary holds a debouncer created with 150 and an object given this
     * holder, and primary holds the owner.
     */
    public DynamicHolder(Owner owner) {
        this.kind = 4;
        this.secondary = Debouncer.create(150, new androidx.fragment.app.f0(23, this));
        this.primary = owner;
    }
}

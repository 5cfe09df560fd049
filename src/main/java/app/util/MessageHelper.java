/*
 * Static helpers that join strings, numbers and objects into messages, then either return them or
 * pass them to a platform log, an app logger or an SDK logger. Many helpers take a StringBuilder
 * the caller owns. They append to it in order and then read toString(), so the builder still holds
 * the appended text afterwards. Other helpers build small Bundles and maps, turn dimensions into
 * pixels through display metrics, set up toasts and views, and do short integer or float
 * arithmetic. The class has no fields, so its methods keep no state between calls and can be
 * called in any order.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.loader.AppContextHolder;
import c.p.d.y.g.y;
import c.p.d.y.n.c;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;

import com.adcolony.sdk.e0;
import com.applovin.impl.mediation.g;
import java.util.AbstractMap;
import com.applovin.impl.sdk.w;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.chartboost.sdk.Libraries.CBLogging;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.StoreActivity;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzge;
import com.inmobi.media.gl;
import com.inmobi.media.hm;
import com.ironsource.mediationsdk.adunit.b.d;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.utils.Logger;
import com.mbridge.msdk.c.a;
import com.mbridge.msdk.foundation.same.report.f;
import com.mbridge.msdk.foundation.tools.v;
import com.welvelix.common.ui.fab.FloatingActionButton;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class MessageHelper {
    /**
     * String concatenation writes the long in decimal, so joinWithLong("id=", 42L, ";") gives
     * "id=42;".
     */
    public static String joinWithLong(String str, long value, String str2) {
        return str + value + str2;
    }

    /**
     * Appends getMessage() to the caller's builder, which keeps that text afterwards. A null
     * message is appended as the text "null". The tag str comes last among the parameters.
     */
    public static void logInfoException(Exception exc, StringBuilder builder, String str) {
        builder.append(exc.getMessage());
        Log.i(str, builder.toString());
    }

    public static String joinUri(String str, Uri uri) {
        return str + uri;
    }

    /**
     * Appends exc.toString(), which carries the exception's class name as well as its message,
     * unlike logInfoException, which appends only the message.
     */
    public static void logChartboostException(Exception exc, StringBuilder builder, String str) {
        builder.append(exc.toString());
        CBLogging.b(str, builder.toString());
    }

    public static String joinFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    /**
     * Returns a new Bundle with one entry: key str, string value str2.
     */
    public static Bundle makeStringBundle(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(str, str2);
        return bundle;
    }

    public static String joinFile(String str, File file) {
        return str + file;
    }

    /**
     * i is written in decimal after str, so notifyWithInt("count ", 3, logger2) passes "count 3"
     * to log.
     */
    public static void notifyWithInt(String str, int i, Logger2 logger2) {
        logger2.log(str + i);
    }

    /** Logs str followed by str2 at debug level. */
    public static void logConcat(String str, String str2, Logger2 logger2) {
        logger2.debug(str + str2);
    }

    /** A new builder holding a, b and c in that order. */
    public static StringBuilder concatBuilder(String a, String b, String c) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder;
    }

    /** Appends str to the caller's builder and logs the whole text at debug level. */
    public static void appendAndLog(StringBuilder builder, String str, Logger2 logger2) {
        builder.append(str);
        logger2.debug(builder.toString());
    }

    public static String concatStrings(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    /**
     * The tag is the last parameter here: str2 becomes the tag and str + i the message, the
     * reverse of Log.w's own argument order.
     */
    public static void logWarningInt(String str, int i, String str2) {
        Log.w(str2, str + i);
    }

    public static String joinStrings(String a, String b) {
        return a + b;
    }

    /**
     * str2 goes first and the joined text second, the same order as in logWarningInt.
     */
    public static void logErrorInt(String str, int i, String str2) {
        zzdw.zze(str2, str + i);
    }

    public static String joinThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * str3 goes first and the joined str + str2 second to wVar.b.
     */
    public static void reportConcatenated(String str, String str2, w wVar, String str3) {
        wVar.b(str3, str + str2);
    }

    public static String joinFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static void notifyConcat(String str, String str2, Logger2 logger2) {
        logger2.log(str + str2);
    }

    public static String joinFiveStrings(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * As with the other log helpers, the tag str3 is the last parameter but the first argument to
     * Log.d.
     */
    public static void logDebugConcat(String str, String str2, String str3) {
        Log.d(str3, str + str2);
    }

    /**
     * Appends the int as decimal digits and then the char as a character, not its code. On an
     * empty builder, buildIntChar(sb, 12, 'x') returns "12x".
     */
    public static String buildIntChar(StringBuilder builder, int i, char c) {
        builder.append(i);
        builder.append(c);
        return builder.toString();
    }

    public static void logWarningConcat(String str, String str2, String str3) {
        Log.w(str3, str + str2);
    }

    /**
     * Multiplies before dividing, and the division truncates toward zero. computeScaledOffset(7,
     * 10, 4, 1) is 70 / 4 = 17, plus 1, giving 18. An i3 of zero throws ArithmeticException, and i
     * * initialValue can overflow int before the division.
     */
    public static int computeScaledOffset(int i, int initialValue, int i3, int additionalValue) {
        return (i * initialValue) / i3 + additionalValue;
    }

    public static void logTagConcat(String str, String str2, String str3) {
        v.a(str3, str + str2);
    }

    /**
     * The builder keeps both appended parts, so a later call on the same builder continues after
     * them.
     */
    public static String buildIntString(StringBuilder builder, int i, String str) {
        builder.append(i);
        builder.append(str);
        return builder.toString();
    }

    public static void logInfoFourStrings(String a, String b, String c, String tag) {
        Logger.i(tag, new StringBuilder(a).append(b).append(c).toString());
    }

    public static String buildLongString(StringBuilder builder, long j, String str) {
        builder.append(j);
        builder.append(str);
        return builder.toString();
    }

    /**
     * str + th uses th.toString(), so the result holds the throwable's class name and message.
     */
    public static void logDebugThrowable(String str, Throwable th, String str2) {
        v.d(str2, str + th);
    }

    /**
     * Both chars are appended as characters, so buildStringTwoChars(sb, "a", ':', ' ') on an empty
     * builder gives "a: ".
     */
    public static String buildStringTwoChars(StringBuilder builder, String str, char c, char c2) {
        builder.append(str);
        builder.append(c);
        builder.append(c2);
        return builder.toString();
    }

    /**
     * Takes the inflater from viewGroup's context but inflates against root, which may be a
     * different ViewGroup. When attachToRoot is true, inflate returns root rather than the new
     * view.
     */
    public static View inflateLayout(ViewGroup viewGroup, int layoutResId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, root, attachToRoot);
    }

    public static String buildTwoStrings(StringBuilder builder, String str, String str2) {
        builder.append(str);
        builder.append(str2);
        return builder.toString();
    }

    /**
     * Returns nothing. The caller reads the result from builder, e.g. 3, "x", 4, "" appends "3x4".
     */
    public static void buildMixedValues(StringBuilder builder, int i, String str, int i3, String str2) {
        builder.append(i);
        builder.append(str);
        builder.append(i3);
        builder.append(str2);
    }

    public static String buildThreeStrings(StringBuilder builder, String str, String str2, String str3) {
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        return builder.toString();
    }

    public static void buildStringCharString(StringBuilder builder, String str, char c, String str2) {
        builder.append(str);
        builder.append(c);
        builder.append(str2);
    }

    public static String buildFourStrings(StringBuilder builder, String str, String str2, String str3, String str4) {
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
        return builder.toString();
    }

    public static void buildStringLongString(StringBuilder builder, String str, long j, String str2) {
        builder.append(str);
        builder.append(j);
        builder.append(str2);
    }

    /**
     * The boolean is written as "true" or "false", so appendBooleanChar(sb, true, ';') on an empty
     * builder gives "true;".
     */
    public static String appendBooleanChar(StringBuilder builder, boolean z, char c) {
        builder.append(z);
        builder.append(c);
        return builder.toString();
    }

    /**
     * The adapter's log receives the builder's whole text, including anything the caller appended
     * before.
     */
    public static void logToByteDanceAdapter(StringBuilder builder, String content, ByteDanceMediationAdapter adapter) {
        builder.append(content);
        adapter.log(builder.toString());
    }

    /**
     * getLocalizedMessage() may be null, and it is then appended as "null".
     */
    public static String localizedMessageOf(Throwable th, StringBuilder builder) {
        builder.append(th.getLocalizedMessage());
        return builder.toString();
    }

    public static void logToAdManagerAdapter(StringBuilder builder, String content, GoogleAdManagerMediationAdapter adapter) {
        builder.append(content);
        adapter.log(builder.toString());
    }

    /**
     * Formats str with only the first i elements of args. Arrays.copyOf pads with nulls when i is
     * larger than args.length, and a negative i throws NegativeArraySizeException. str2 names the
     * value in the NullPointerException message, as in "title must not be null".
     */
    public static String formatAndLog(Object[] args, int i, String str, String str2) {
        String formatString = String.format(str, Arrays.copyOf(args, i));
        Objects.requireNonNull(formatString, str2 + " must not be null");
        return formatString;
    }

    public static void logToGoogleAdapter(StringBuilder builder, String content, GoogleMediationAdapter adapter) {
        builder.append(content);
        adapter.log(builder.toString());
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    // The same, under the name the trackers call
    public static StringBuilder newBuilder(String str) {
        return newStringBuilder(str);
    }

    // Appends the three parts to the builder and returns the whole text
    public static String concatToString(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    // A mutable map holding one event parameter, for the caller to add more
    public static java.util.Map<String, Object> singleEntryMap(String key, String value) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void notifyBuilder(StringBuilder builder, String str, Logger2 logger2) {
        builder.append(str);
        logger2.log(builder.toString());
    }

    /**
     * Sets the normal and pressed colour resources on the fab, then returns what
     * AppContextHolder.m gives for context and i3. The fab plays no part in that return value.
     */
    public static int configureFabColors(FloatingActionButton fab, int i, int i2, ColorFillActivity context, float i3) {
        fab.setColorNormalResId(i);
        fab.setColorPressedResId(i2);
        return AppContextHolder.m(context, i3);
    }

    /**
     * str and str2 stay in the builder after the verbose call.
     */
    public static void logVerboseBuilder(StringBuilder builder, String str, String str2, IronLog logger) {
        builder.append(str);
        builder.append(str2);
        logger.verbose(builder.toString());
    }

    public static StringBuilder newBuilderIntString(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static void appendThreeStrings(StringBuilder builder, String str, String str2, String str3) {
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
    }

    /**
     * newBuilderMixed("w=", 3, ", h=", 4, "") holds "w=3, h=4". The builder is returned unfinished
     * so the caller can append more.
     */
    public static StringBuilder newBuilderMixed(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder().append(str).append(i).append(str2).append(i2).append(str3);
    }

    public static void appendFourStrings(StringBuilder builder, String str, String str2, String str3, String str4) {
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
    }

    public static StringBuilder newBuilderLong(String str, long j, String str2) {
        return new StringBuilder().append(str).append(j).append(str2);
    }

    public static StringBuilder newBuilderTwo(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Shifts f so that initialValue maps to zero, scales it, then adds the offset:
     * scaleAndOffset(5, 2, 10, 1) is (5 − 2) × 10 + 1 = 31.
     */
    public static float scaleAndOffset(float f, float initialValue, float scale, float additionalValue) {
        return ((f - initialValue) * scale) + additionalValue;
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * Delegates to convertDimension, which turns value in unitType (for example
     * TypedValue.COMPLEX_UNIT_DIP) into pixels using the context's display metrics. 16 dp at a
     * density of 2.0 gives 32.0.
     */
    public static float applyDimension(Context context, int unitType, float value) {
        return convertDimension(context, unitType, value);
    }

    public static float convertDimension(Context context, int unitType, float value) {
        return TypedValue.applyDimension(unitType, value, context.getResources().getDisplayMetrics());
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Sets the text size in unitType units and the text on view, then returns a new Toast for
     * context. The view is not passed to the toast here.
     */
    public static Toast createSizedToast(AppCompatTextView view, int unitType, float size, String text, StoreActivity context) {
        view.setTextSize(unitType, size);
        view.setText(text);
        return new Toast(context);
    }

    /**
     * Puts builder's text, after i and str are appended, into buffer, and returns a new builder
     * seeded with str2. The old builder keeps its contents, so using it again carries them into
     * the next copy.
     */
    public static StringBuilder buildAndAppendToBuffer(StringBuilder builder, int i, String str, StringBuffer buffer, String str2) {
        builder.append(i);
        builder.append(str);
        buffer.append(builder.toString());
        return new StringBuilder().append(str2);
    }

    public static void logExceptionMessage(Throwable th, StringBuilder builder, String str) {
        builder.append(th.getMessage());
        v.a(str, builder.toString());
    }

    /**
     * All of firstBuilder's text, not only i, is copied into secondBuilder.
     */
    public static StringBuilder appendToOtherBuilder(StringBuilder firstBuilder, int i, StringBuilder secondBuilder, String str) {
        firstBuilder.append(i);
        secondBuilder.append(firstBuilder.toString());
        return new StringBuilder().append(str);
    }

    public static void reportJsonException(JSONException e, gl inMobi) {
        inMobi.a(new hm(e));
    }

    /**
     * Works like buildAndAppendToBuffer with two strings in place of an int and a string.
     */
    public static StringBuilder appendBufferAndBuild(StringBuilder builder, String str, String str2, StringBuffer buffer, String str3) {
        builder.append(str);
        builder.append(str2);
        buffer.append(builder.toString());
        return new StringBuilder().append(str3);
    }

    /**
     * The new view belongs to context and is attached to no parent.
     */
    public static AppCompatTextView createBackgroundTextView(StoreActivity context, int backgroundResId) {
        AppCompatTextView view = new AppCompatTextView(context);
        view.setBackgroundResource(backgroundResId);
        return view;
    }

    /**
     * builder's whole text is copied into builder3, and a new builder seeded with str2 is
     * returned.
     */
    public static StringBuilder appendToBuilderAndNew(StringBuilder builder, String str, StringBuilder builder3, String str2) {
        builder.append(str);
        builder3.append(builder.toString());
        return new StringBuilder().append(str2);
    }

    public static e0.a createAdColonyRequest(String str) {
        return new e0.a().a(str);
    }

    /**
     * Adds to the string's hash before multiplying, and the int result wraps on overflow. "a" has
     * hashCode 97, so hashWithSeed("a", 3, 31) is (97 + 3) × 31 = 3100. A null str throws
     * NullPointerException.
     */
    public static int hashWithSeed(String str, int initialValue, int i2) {
        return (str.hashCode() + initialValue) * i2;
    }

    /**
     * Both strings go to the same new e0.a in order, first and then second.
     */
    public static e0.a createAdColonyRequestPair(String first, String second) {
        return new e0.a().a(first).a(second);
    }

    public static HashMap createSingleEntryMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Converts j from timeUnit to milliseconds before wrapping it. For example, 2 SECONDS becomes
     * 2000L. toMillis saturates at Long.MAX_VALUE instead of wrapping. AppLovin's setting class
     * (com.applovin.impl.sdk.d.b) cannot be named from source, as class d hides its package, so
     * the name and value come back as a pair.
     */
    public static Map.Entry<String, Long> createTimedValue(TimeUnit timeUnit, long j, String value) {
        return new AbstractMap.SimpleImmutableEntry<>(value, Long.valueOf(timeUnit.toMillis(j)));
    }

    /**
     * If key1 equals key2, the map ends with one entry holding value2, because the second put
     * replaces the first.
     */
    public static HashMap createTwoEntryMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * The parcel is recycled once the binder is read, so the caller must not use it afterwards.
     * asInterface returns null when the binder read is null.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    /**
     * The wrapper locks on itself for each call, but iterating over the list still needs a
     * synchronized block on the returned list.
     */
    public static List createSynchronizedList() {
        return Collections.synchronizedList(new ArrayList());
    }

    public static a resolveMbridgeAd(com.mbridge.msdk.c.b adLoader) {
        return adLoader.b(com.mbridge.msdk.foundation.controller.a.e().h());
    }

    /**
     * As with createSynchronizedList, iterating over the map's views needs manual synchronization
     * on the returned map.
     */
    public static Map createSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    public static f buildMbridgeReport(String str) {
        return new f.a(str).a();
    }

    /**
     * Copies map first, so later changes to the argument don't show in the result. The result
     * throws UnsupportedOperationException on put or remove.
     */
    public static Map copyAsUnmodifiableMap(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Passes the enum constant's name, i and the list to zzh.zzh, then reads the list at index. An
     * index outside 0 to size − 1 throws IndexOutOfBoundsException.
     */
    public static Object callAndGetItem(zzbl eventName, int i, List bundle, int index) {
        zzh.zzh(eventName.name(), i, bundle);
        return bundle.get(index);
    }

    /**
     * Each value is paired with the next key: key1 gets i, key2 gets value1, key3 gets value2 and
     * key4 gets value3. So putFourEntries(5, m, "a", 6, "b", 7, "c", 8, "d") leaves a=5, b=6, c=7,
     * d=8, each boxed as Integer.
     */
    public static void putFourEntries(int i, HashMap map, String key1, int value1, String key2, int value2, String key3, int value3, String key4) {
        map.put(key1, i);
        map.put(key2, value1);
        map.put(key3, value2);
        map.put(key4, value3);
    }

    /**
     * trace.d runs before configResolver.b(), and the result of b() is returned.
     */
    public static Object recordAndGetValue(Long time, y trace, String key, c configResolver) {
        trace.d(key, time);
        return configResolver.b();
    }

    /**
     * Gravity, offsets and duration are set before show(), which displays the toast at once.
     */
    public static void configureToast(Toast toast, int i, int x, int y, int duration) {
        toast.setGravity(i, x, y);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * The same conversion as convertDimension, taking the activity directly as the context.
     */
    public static float convertDimensionFromActivity(StoreActivity context, int unitType, float value) {
        return TypedValue.applyDimension(unitType, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The builder receives extraInfoHolder's toString(), then str, then the Bundle's toString(),
     * and wVar.c gets str2 with that text.
     */
    public static void reportBundleSummary(g extraInfoHolder, StringBuilder builder, String str, Bundle bundle, w wVar, String str2) {
        builder.append(extraInfoHolder);
        builder.append(str);
        builder.append(bundle);
        wVar.c(str2, builder.toString());
    }

    /**
     * Counts from the end: an i of 1 gives the last element, and an i equal to size gives the
     * first. An i of 0, a negative i or one above size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List list, int i) {
        return list.get(list.size() - i);
    }

    public static void appendAdFormatLabel(MaxAdFormat format, StringBuilder builder, String str) {
        builder.append(format.getLabel());
        builder.append(str);
    }

    /**
     * Integer.toHexString treats i as unsigned and uses lowercase, so 255 appends "ff" and −1
     * appends "ffffffff".
     */
    public static String appendHex(int i, StringBuilder builder) {
        builder.append(Integer.toHexString(i));
        return builder.toString();
    }

    /**
     * Sends event str with the common parameters built from the fill info's id.
     */
    public static void reportFillInfoId(ColorFillInfo fillInfo, AnalyticsManager analyticsManager, String str) {
        analyticsManager.sendEvent(str, AnalyticsManager.EventParams.commonParams(fillInfo.getId()));
    }

    /**
     * Starts with a space, then adds the view, its adapter, its layout manager and its context,
     * each through toString(). A null adapter or layout manager appears as "null".
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * Gives the epoch time in milliseconds, the same value System.currentTimeMillis() reports,
     * read through a new Date.
     */
    public static long currentTimestamp() {
        return new Date().getTime();
    }

    /**
     * An anonymous class has an empty simple name, so only str is added in that case.
     */
    public static String appendSimpleName(Class cls, StringBuilder builder, String str) {
        builder.append(cls.getSimpleName());
        builder.append(str);
        return builder.toString();
    }

    public static void logDebugGms(zzge gmsService, String str) {
        gmsService.zzay().zzd().zza(str);
    }

    public static String joinStringInt(String str, int i) {
        return str + i;
    }

    public static void logInfoGms(zzge gmsService, String str) {
        gmsService.zzay().zzj().zza(str);
    }

    public static String joinStringIntString(String str, int i, String str2) {
        return str + i + str2;
    }

    public static void logWarningGms(zzge gmsService, String str) {
        gmsService.zzay().zzk().zza(str);
    }

    /**
     * joinMixedFour("x", 1, "y", 2) gives "x1y2".
     */
    public static String joinMixedFour(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    /**
     * The qualified new makes an instance of the inner class a bound to adUnitHolder. An existing
     * entry for the same key is replaced.
     */
    public static void putAdUnitEntry(d adUnitHolder, int i, int i2, Map map, com.ironsource.mediationsdk.adunit.b.b key) {
        map.put(key, adUnitHolder.new a(i, i2));
    }

    public static String joinFiveMixed(String str, int i, String str2, int i2, String str3) {
        return str + i + str2 + i2 + str3;
    }

    /**
     * getAbsolutePath() resolves a relative file against the working directory, and th is passed
     * separately to logError.
     */
    public static void logFileAbsolutePath(File file, StringBuilder builder, Logger2 logger2, Throwable th) {
        builder.append(file.getAbsolutePath());
        logger2.logError(builder.toString(), th);
    }

    /**
     * Keeps str from startIndex to the end, so appendSubstring("prefix:name", 7, sb) appends
     * "name". A startIndex below zero or above str.length() throws
     * StringIndexOutOfBoundsException.
     */
    public static String appendSubstring(String str, int startIndex, StringBuilder builder) {
        builder.append(str.substring(startIndex));
        return builder.toString();
    }

    /**
     * Only e's message goes into the text. th is logged alongside it and need not be e.
     */
    public static void logIoException(IOException e, StringBuilder builder, Logger2 logger2, Throwable th) {
        builder.append(e.getMessage());
        logger2.logError(builder.toString(), th);
    }

    public static String joinStringLong(String str, long j) {
        return str + j;
    }

    /**
     * Works like reportJsonException but takes any Exception.
     */
    public static void reportException(Exception e, gl inMobi) {
        inMobi.a(new hm(e));
    }

    /**
     * Subtracts the product from i4: computeOffset(2, 3, 4, 30) is 30 − (2 + 3) × 4 = 10. The
     * product can overflow int.
     */
    public static int computeOffset(int i, int i2, int i3, int i4) {
        return i4 - ((i + i2) * i3);
    }

    /**
     * The debug-level counterpart of logInfoException, appending getMessage() to the caller's
     * builder before logging.
     */
    public static void logDebugException(Exception exc, StringBuilder builder, String str) {
        builder.append(exc.getMessage());
        Log.d(str, builder.toString());
    }
}

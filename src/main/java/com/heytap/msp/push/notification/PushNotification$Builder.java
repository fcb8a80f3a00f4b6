/*
 * Lets Notification.Builder calls be chained while keeping this subclass as the static type. Each
 * with* method calls the matching superclass method through super and returns this. Each
 * overridden set*, add* or extend method calls its with* counterpart and returns this typed as
 * Notification.Builder. The two layers rely on the with* side always going through super: a with*
 * method that called the unqualified setter would re-enter the override and recurse until
 * StackOverflowError. No fields are declared, so every setting lives in the inherited builder.
 */
package com.heytap.msp.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

// Notification.Builder whose setters route through the with* methods, which apply the platform setter and return this type.
public class PushNotification$Builder extends Notification.Builder {
    /**
     * Only forwards the context; the channel id stays unset until withChannelId or setChannelId is
     * called.
     */
    public PushNotification$Builder(Context context) {
        super(context);
    }
    
    /**
     * Replaces the whole extras bundle, unlike withAddedExtras, which merges keys into the
     * existing one.
     */
    public PushNotification$Builder withExtras(Bundle extras) {
        super.setExtras(extras);
        return this;
    }
    
    /**
     * highPriority reaches the platform unchanged; this class adds no alert logic of its own.
     */
    public PushNotification$Builder withFullScreenIntent(PendingIntent intent, boolean highPriority) {
        super.setFullScreenIntent(intent, highPriority);
        return this;
    }
    
    public PushNotification$Builder withGroup(String groupKey) {
        super.setGroup(groupKey);
        return this;
    }
    
    /**
     * Expects one of the Notification GROUP_ALERT_* constants; the value is passed through without
     * a check.
     */
    public PushNotification$Builder withGroupAlertBehavior(int groupAlertBehaviour) {
        super.setGroupAlertBehavior(groupAlertBehaviour);
        return this;
    }
    
    /**
     * Pairs with withGroup: the group key says which group, and this flag says whether this
     * notification is that group's summary.
     */
    public PushNotification$Builder withGroupSummary(boolean isGroupSummary) {
        super.setGroupSummary(isGroupSummary);
        return this;
    }
    
    /**
     * Named apart from withLargeIcon so the Bitmap and Icon forms are separate methods; the
     * setLargeIcon(Bitmap) override forwards here.
     */
    public PushNotification$Builder withLargeIconBitmap(Bitmap icon) {
        super.setLargeIcon(icon);
        return this;
    }
    public PushNotification$Builder withLargeIcon(Icon icon) {
        super.setLargeIcon(icon);
        return this;
    }
    
    /**
     * argb is a packed color such as 0xFF00FF00, and onMs and offMs are the light's on and off
     * times in milliseconds, all forwarded as given.
     */
    @Deprecated
    public PushNotification$Builder withLights(@ColorInt int argb, int onMs, int offMs) {
        super.setLights(argb, onMs, offMs);
        return this;
    }
    
    public PushNotification$Builder withLocalOnly(boolean localOnly) {
        super.setLocalOnly(localOnly);
        return this;
    }
    
    public PushNotification$Builder withLocusId(LocusId locusId) {
        super.setLocusId(locusId);
        return this;
    }
    
    /**
     * Forwarded as given, with no range or sign check here.
     */
    public PushNotification$Builder withNumber(int number) {
        super.setNumber(number);
        return this;
    }
    
   public PushNotification$Builder withOngoing(boolean ongoing) {
        super.setOngoing(ongoing);
        return this;
    }
    
    public PushNotification$Builder withOnlyAlertOnce(boolean onlyAlertOnce) {
        super.setOnlyAlertOnce(onlyAlertOnce);
        return this;
    }
    
    @Deprecated
    public PushNotification$Builder withPriority(int pri) {
        super.setPriority(pri);
        return this;
    }
    
    /**
     * With indeterminate false, max and progress set the fill, so withProgress(100, 25, false)
     * gives a bar a quarter full; with indeterminate true the two numbers do not set the fill.
     */
    public PushNotification$Builder withProgress(int max, int progress, boolean indeterminate) {
        super.setProgress(max, progress, indeterminate);
        return this;
    }
    
    /**
     * n must be a finished Notification; it is shown in place of this one where full content is
     * hidden, in line with withVisibility.
     */
    public PushNotification$Builder withPublicVersion(Notification n) {
        super.setPublicVersion(n);
        return this;
    }
    
    public PushNotification$Builder withRemoteInputHistory(CharSequence[] text) {
        super.setRemoteInputHistory(text);
        return this;
    }
    
    public PushNotification$Builder withSettingsText(CharSequence text) {
        super.setSettingsText(text);
        return this;
    }
    
    public PushNotification$Builder withShortcutId(String shortcutId) {
        super.setShortcutId(shortcutId);
        return this;
    }
    
    public PushNotification$Builder withShowWhen(boolean show) {
        super.setShowWhen(show);
        return this;
    }
    
    /**
     * Three small-icon methods mirror the three platform overloads under distinct names: a
     * resource id here, a resource id plus level, and an Icon.
     */
    public PushNotification$Builder withSmallIconResource(@DrawableRes int icon) {
        super.setSmallIcon(icon);
        return this;
    }
    
    /**
     * level picks an entry of a level-list drawable, so a level of 2 selects the item whose range
     * contains 2.
     */
    public PushNotification$Builder withSmallIconLevel(@DrawableRes int icon, int level) {
        super.setSmallIcon(icon, level);
        return this;
    }
    public PushNotification$Builder withSmallIcon(Icon icon) {
        super.setSmallIcon(icon);
        return this;
    }
    
    public PushNotification$Builder withSortKey(String sortKey) {
        super.setSortKey(sortKey);
        return this;
    }
    
    /**
     * The three sound methods are named by parameter shape (Uri only, Uri plus stream type, Uri
     * plus AudioAttributes), and each calls the platform overload with the same arguments.
     */
    @Deprecated
    public PushNotification$Builder withSoundUri(Uri sound) {
        super.setSound(sound);
        return this;
    }
    
    @Deprecated
    public PushNotification$Builder withSoundUriAndStream(Uri sound, int streamType) {
        super.setSound(sound, streamType);
        return this;
    }
    
    /**
     * Builds an action from a raw icon, title and intent; like withAction it appends to the action
     * list, whereas withActions replaces the list.
     */
    @Deprecated
    public PushNotification$Builder withLegacyAction(int icon, CharSequence title, PendingIntent intent) {
        super.addAction(icon, title, intent);
        return this;
    }
    
    @Deprecated
    public PushNotification$Builder withSoundAttributes(Uri sound, AudioAttributes audioAttributes) {
        super.setSound(sound, audioAttributes);
        return this;
    }
    
    /**
     * Declared to return Notification.Builder, so a chain started here loses the subtype; calling
     * withAddedExtras directly keeps it.
     */
    @Override
    public Notification.Builder addExtras(Bundle extras)
    {
        withAddedExtras(extras);
        return this;
    }
    
    /**
     * Goes through withPerson, which uses super.addPerson, so this override is not entered again.
     */
    @Override
    public Notification.Builder addPerson(Person person)
    {
        withPerson(person);
        return this;
    }
    
    /**
     * Appends one prebuilt action; calling it twice with the same action adds it twice, since
     * nothing here checks for duplicates.
     */
    public PushNotification$Builder withAction(Notification.Action action) {
        super.addAction(action);
        return this;
    }
    
    public PushNotification$Builder withStyle(Notification.Style style) {
        super.setStyle(style);
        return this;
    }
    
    /**
     * The override calls withAction and withAction calls super.addAction; if that super call were
     * an unqualified addAction(action), the two would call each other without end.
     */
    @Override
    public Notification.Builder addAction(Notification.Action action) 
    {
        withAction(action);
        return this;
    }
    
    /**
     * Merges the given keys into the existing extras, so keys already set and absent from extras
     * survive; withExtras replaces the bundle instead.
     */
    public PushNotification$Builder withAddedExtras(Bundle extras) {
        super.addExtras(extras);
        return this;
    }
    
    
    public PushNotification$Builder withSubText(CharSequence text) {
        super.setSubText(text);
        return this;
    }    
    /**
     * Takes a Person object; withPersonName covers the String overload, and both add an entry to
     * the notification's people.
     */
    public PushNotification$Builder withPerson(Person person) {
        super.addPerson(person);
        return this;
    }
    public PushNotification$Builder withTicker(CharSequence tickerText) {
        super.setTicker(tickerText);
        return this;
    }

    /**
     * Passes the String to the platform addPerson(String) overload unchanged.
     */
    public PushNotification$Builder withPersonName(String uri) {
        super.addPerson(uri);
        return this;
    }
    
    @Deprecated
    public PushNotification$Builder withTickerView(CharSequence tickerText, RemoteViews views) {
        super.setTicker(tickerText, views);
        return this;
    }
    
    /**
     * The platform extend passes this builder to the extender, so any setters the extender calls
     * are dispatched to the overrides in this class and still reach the platform through the with*
     * methods.
     */
    @Override
    public Notification.Builder extend(Notification.Extender extender) {
        withExtender(extender);
        return this;
    }
    public PushNotification$Builder withExtender(Notification.Extender extender) {
        super.extend(extender);
        return this;
    }
    
    /**
     * The duration is in milliseconds and is forwarded without checks.
     */
    public PushNotification$Builder withTimeoutAfter(long durationMs) {
        super.setTimeoutAfter(durationMs);
        return this;
    }
    
    /**
     * Replaces the whole action list instead of appending; as a varargs method, withActions() with
     * no arguments passes a zero-length array, not null.
     */
    public PushNotification$Builder withActions(Notification.Action... actions) {
        super.setActions(actions);
        return this;
    }

   
    public PushNotification$Builder withUsesChronometer(boolean b) {
        super.setUsesChronometer(b);
        return this;
    }
    
    public PushNotification$Builder withAllowSystemGeneratedContextualActions(boolean allowed) {
        super.setAllowSystemGeneratedContextualActions(allowed);
        return this;
    }
    
    @Deprecated
    public PushNotification$Builder withVibrate(long[] pattern) {
        super.setVibrate(pattern);
        return this;
    }
    
    /**
     * With true, the notification is dismissed when the user taps it.
     */
    public PushNotification$Builder withAutoCancel(boolean b) {
        super.setAutoCancel(b);
        return this;
    }
    
    /**
     * Expects a Notification VISIBILITY_* constant; withPublicVersion supplies the notification
     * shown when this one's content is hidden.
     */
    public PushNotification$Builder withVisibility(int v) {
        super.setVisibility(v);
        return this;
    }
    
    public PushNotification$Builder withBadgeIconType(int icon) {
        super.setBadgeIconType(icon);
        return this;
    }
    
    /**
     * when is wall-clock time in milliseconds since the epoch, such as System.currentTimeMillis();
     * withShowWhen and withUsesChronometer decide how it is displayed.
     */
    public PushNotification$Builder withWhen(long when) {
        super.setWhen(when);
        return this;
    }
    
    public PushNotification$Builder withBubbleMetadata(Notification.BubbleMetadata data) {
        super.setBubbleMetadata(data);
        return this;
    }
    
    public PushNotification$Builder withCategory(String category) {
        super.setCategory(category);
        return this;
    }
    
    /**
     * On platforms with notification channels this id selects the channel the notification is
     * posted to; the constructor leaves it unset.
     */
    public PushNotification$Builder withChannelId(String channelId) {
        super.setChannelId(channelId);
        return this;
    }
    
    public PushNotification$Builder withChronometerCountDown(boolean countDown) {
        super.setChronometerCountDown(countDown);
        return this;
    }
    
    /**
     * argb packs alpha, red, green and blue into one int, such as 0xFF2196F3; withColorized
     * decides whether the color fills the background.
     */
    public PushNotification$Builder withColor(int argb) {
        super.setColor(argb);
        return this;
    }
    
    public PushNotification$Builder withColorized(boolean colorize) {
        super.setColorized(colorize);
        return this;
    }
    
    @Deprecated
    public PushNotification$Builder withContent(RemoteViews views) {
        super.setContent(views);
        return this;
    }
    
    @Deprecated
    public PushNotification$Builder withContentInfo(CharSequence info) {
        super.setContentInfo(info);
        return this;
    }
    
    public PushNotification$Builder withContentIntent(PendingIntent intent) {
        super.setContentIntent(intent);
        return this;
    }
    
    public PushNotification$Builder withContentText(CharSequence text) {
        super.setContentText(text);
        return this;
    }
    
    public PushNotification$Builder withContentTitle(CharSequence title) {
        super.setContentTitle(title);
        return this;
    }
    
    /**
     * Sets the expanded layout; withCustomContentView and withCustomHeadsUpContentView set the
     * collapsed and heads-up layouts, and the deprecated withContent is the older route to the
     * collapsed one.
     */
    public PushNotification$Builder withCustomBigContentView(RemoteViews contentView) {
        super.setCustomBigContentView(contentView);
        return this;
    }
    
    public PushNotification$Builder withCustomContentView(RemoteViews contentView) {
        super.setCustomContentView(contentView);
        return this;
    }
    
    public PushNotification$Builder withCustomHeadsUpContentView(RemoteViews contentView) {
        super.setCustomHeadsUpContentView(contentView);
        return this;
    }
    
    @Deprecated
    public PushNotification$Builder withDefaults(int defaults) {
        super.setDefaults(defaults);
        return this;
    }
    
    /**
     * Fires when the user dismisses the notification; taps go to the intent from withContentIntent
     * instead.
     */
    public PushNotification$Builder withDeleteIntent(PendingIntent intent) {
        super.setDeleteIntent(intent);
        return this;
    }
    
    /**
     * The parameter is a plain array though the platform declares varargs; Java accepts this as an
     * override, and the array reaches withActions unchanged.
     */
    @Override
    public Notification.Builder setActions(Notification.Action[] actions)
    {
    	withActions(actions);
    	return this;
    }
    
    @Override
    public Notification.Builder setAllowSystemGeneratedContextualActions(boolean allowed)
    {
    	withAllowSystemGeneratedContextualActions(allowed);
    	return this;
    }
    
    /**
     * Same routing as every override below: the with* method holds the super call, and this method
     * only adapts the return type.
     */
    @Override
    public Notification.Builder setAutoCancel(boolean autoCancel)
    {
    	withAutoCancel(autoCancel);
    	return this;
    }
    
    @Override
    public Notification.Builder setBadgeIconType(int icon)
    {
    	withBadgeIconType(icon);
    	return this;
    }
    
    @Override
    public Notification.Builder setBubbleMetadata(Notification.BubbleMetadata data)
    {
    	withBubbleMetadata(data);
    	return this;
    }
    
    @Override
    public Notification.Builder setCategory(String category)
    {
    	withCategory(category);
    	return this;
    }
    
    @Override
    public Notification.Builder setChannelId(String channelId)
    {
    	withChannelId(channelId);
    	return this;
    }
    
    @Override
    public Notification.Builder setChronometerCountDown(boolean countDown)
    {
    	withChronometerCountDown(countDown);
    	return this;
    }
    
    @Override
    public Notification.Builder setColor(int argb)
    {
    	withColor(argb);
    	return this;
    }
    
    @Override
    public Notification.Builder setColorized(boolean colorize)
    {
    	withColorized(colorize);
    	return this;
    }
    
    @Override
    @Deprecated
    public Notification.Builder setContent(RemoteViews views)
    {
    	withContent(views);
    	return this;
    }
    
    @Override
    @Deprecated
    public Notification.Builder setContentInfo(CharSequence info)
    {
    	withContentInfo(info);
    	return this;
    }
    
    @Override
    public Notification.Builder setContentIntent(PendingIntent intent)
    {
    	withContentIntent(intent);
    	return this;
    }
    
    @Override
    public Notification.Builder setContentText(CharSequence text)
    {
    	withContentText(text);
    	return this;
    }
    
    @Override
    public Notification.Builder setContentTitle(CharSequence title)
    {
    	withContentTitle(title);
    	return this;
    }
    
    @Override
    public Notification.Builder setCustomBigContentView(RemoteViews contentView)
    {
    	withCustomBigContentView(contentView);
    	return this;
    }
    
    @Override
    public Notification.Builder setCustomContentView(RemoteViews contentView)
    {
    	withCustomContentView(contentView);
    	return this;
    }
    
    @Override
    public Notification.Builder setCustomHeadsUpContentView(RemoteViews contentView)
    {
    	withCustomHeadsUpContentView(contentView);
    	return this;
    }
    
    @Override
    @Deprecated
    public Notification.Builder setDefaults(int defaults)
    {
    	withDefaults(defaults);
    	return this;
    }
    
    @Override
    public Notification.Builder setDeleteIntent(PendingIntent intent)
    {
    	withDeleteIntent(intent);
    	return this;
    }
    
    /**
     * Replaces rather than merges; addExtras is the merging entry point and routes to
     * withAddedExtras.
     */
    @Override
    public Notification.Builder setExtras(Bundle extras)
    {
    	withExtras(extras);
    	return this;
    }
    
    @Override
    public Notification.Builder setFullScreenIntent(PendingIntent intent, boolean highPriority)
    {
    	withFullScreenIntent(intent, highPriority);
    	return this;
    }
    
    @Override
    public Notification.Builder setGroup(String groupKey)
    {
    	withGroup(groupKey);
    	return this;
    }
    
    @Override
    public Notification.Builder setGroupAlertBehavior(int groupAlertBehaviour)
    {
    	withGroupAlertBehavior(groupAlertBehaviour);
    	return this;
    }
    
    @Override
    public Notification.Builder setGroupSummary(boolean isGroupSummary)
    {
    	withGroupSummary(isGroupSummary);
    	return this;
    }
    
    /**
     * One of two setLargeIcon overrides, one per parameter type; this Bitmap form goes to
     * withLargeIconBitmap, and the Icon form near the end goes to withLargeIcon.
     */
    @Override
    public Notification.Builder setLargeIcon(Bitmap icon)
    {
    	withLargeIconBitmap(icon);
    	return this;
    }
    
    @Override
    @Deprecated
    public Notification.Builder setLights(@ColorInt int argb, int onMs, int offMs)
    {
    	withLights(argb, onMs, offMs);
    	return this;
    }
    
    @Override
    public Notification.Builder setLocalOnly(boolean localOnly)
    {
    	withLocalOnly(localOnly);
    	return this;
    }
    
    @Override
    public Notification.Builder setLocusId(LocusId locusId)
    {
    	withLocusId(locusId);
    	return this;
    }
    
    @Override
    public Notification.Builder setNumber(int number)
    {
    	withNumber(number);
    	return this;
    }
    
    @Override
    public Notification.Builder setOngoing(boolean ongoing)
    {
    	withOngoing(ongoing);
    	return this;
    }
    
    @Override
    public Notification.Builder setOnlyAlertOnce(boolean onlyAlertOnce)
    {
    	withOnlyAlertOnce(onlyAlertOnce);
    	return this;
    }
    
    /**
     * Stays deprecated like the platform method; pri is a PRIORITY_* constant such as
     * PRIORITY_HIGH and is forwarded unchecked.
     */
    @Override
    @Deprecated
    public Notification.Builder setPriority(int pri)
    {
    	withPriority(pri);
    	return this;
    }
    
    @Override
    public Notification.Builder setProgress(int max, int progress, boolean indeterminate)
    {
    	withProgress(max, progress, indeterminate);
    	return this;
    }
    
    @Override
    public Notification.Builder setPublicVersion(Notification n)
    {
    	withPublicVersion(n);
    	return this;
    }
    
    @Override
    public Notification.Builder setRemoteInputHistory(CharSequence[] text)
    {
    	withRemoteInputHistory(text);
    	return this;
    }
    
    @Override
    public Notification.Builder setSettingsText(CharSequence text)
    {
    	withSettingsText(text);
    	return this;
    }
    
    @Override
    public Notification.Builder setShortcutId(String shortcutId)
    {
    	withShortcutId(shortcutId);
    	return this;
    }
    
    @Override
    public Notification.Builder setShowWhen(boolean show)
    {
    	withShowWhen(show);
    	return this;
    }
    
    /**
     * The int is a drawable resource id; withSmallIconResource keeps this single-argument form
     * apart from the level and Icon forms.
     */
    @Override
    public Notification.Builder setSmallIcon(@DrawableRes int icon)
    {
    	withSmallIconResource(icon);
    	return this;
    }
    
    @Override
    public Notification.Builder setSortKey(String sortKey)
    {
    	withSortKey(sortKey);
    	return this;
    }
    
    @Override
    @Deprecated
    public Notification.Builder setSound(Uri sound)
    {
    	withSoundUri(sound);
    	return this;
    }
    
    @Override
    public Notification.Builder setStyle(Notification.Style style)
    {
    	withStyle(style);
    	return this;
    }
    
    @Override
    public Notification.Builder setSubText(CharSequence text)
    {
    	withSubText(text);
    	return this;
    }
    
    /**
     * One-argument ticker; the two-argument form with RemoteViews routes to withTickerView.
     */
    @Override
    public Notification.Builder setTicker(CharSequence tickerText)
    {
    	withTicker(tickerText);
    	return this;
    }
    
    @Override
    public Notification.Builder setTimeoutAfter(long durationMs)
    {
    	withTimeoutAfter(durationMs);
    	return this;
    }
    
    @Override
    public Notification.Builder setUsesChronometer(boolean b)
    {
    	withUsesChronometer(b);
    	return this;
    }
    
    @Override
    @Deprecated
    public Notification.Builder setVibrate(long[] pattern)
    {
    	withVibrate(pattern);
    	return this;
    }
    
    @Override
    public Notification.Builder setVisibility(int v)
    {
    	withVisibility(v);
    	return this;
    }
    
    @Override
    public Notification.Builder setWhen(long when)
    {
    	withWhen(when);
    	return this;
    }
    
    /**
     * The only add override taking a raw icon, title and intent; withLegacyAction still appends
     * rather than replaces.
     */
    @Override
    @Deprecated
    public Notification.Builder addAction(int icon, CharSequence title, PendingIntent intent) 
    {
    	withLegacyAction(icon, title, intent);
    	return this;
    }
    
    @Override
    public Notification.Builder setLargeIcon(Icon icon)
    {
    	withLargeIcon(icon);
    	return this;
    }
    
    /**
     * Both the resource id and the level go on to withSmallIconLevel unchanged.
     */
    @Override
    public Notification.Builder setSmallIcon(@DrawableRes int icon, int level)
    {
    	withSmallIconLevel(icon, level);
    	return this;
    }
    
    @Override
    @Deprecated
    public Notification.Builder setSound(Uri sound, int streamType)
    {
    	withSoundUriAndStream(sound, streamType);
    	return this;
    }
    
    @Override
    @Deprecated
    public Notification.Builder setTicker(CharSequence tickerText, RemoteViews views)
    {
    	withTickerView(tickerText, views);
    	return this;
    }
    
    /**
     * Receives a String and hands it to withPersonName, separately from the Person overload that
     * routes to withPerson.
     */
    @Override
    public Notification.Builder addPerson(String uri)
    {
    	withPersonName(uri);
    	return this;
    }
    
    @Override
    public Notification.Builder setSmallIcon(Icon icon)
    {
    	withSmallIcon(icon);
    	return this;
    }
    
    /**
     * The last of the three sound overloads; here the sound's use is described by AudioAttributes
     * rather than by a stream type.
     */
    @Override
    @Deprecated
    public Notification.Builder setSound(Uri sound, AudioAttributes audioAttributes)
    {
    	withSoundAttributes(sound, audioAttributes);
    	return this;
    }
}

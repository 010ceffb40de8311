/*
 * Runs one of several jobs picked by an int type, casting an untyped target and payload to the
 * classes each case needs. Type 0 merges a notification into NotificationCenterView: it drops any
 * listed entry with the same tag, id and package, puts the new one first, and posts TaskRunnable
 * for a replacement or DispatchRunnable for a plain insert, or starts a WorkerThread when the view
 * is not visible. Other types forward a billing result, show a downloaded recommendation file,
 * size a teaching overlay's shade, turn fetched weather text into saved WeatherInfo, or start an
 * activity. The four-argument constructor swaps the roles of its object arguments and ignores the
 * boolean.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import analytics.AnalyticsTracker;
import com.android.billingclient.api.BillingResult;
import com.da.config.activity.AppRecommendActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.model.s.blurfilter.TeachingView;
import com.model.s.draggablegridviewpager.ClockRefreshTask;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.widget.SamsungWeatherClockView;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;
import app.ui.ShapeUtils;
import collection.CollectionUtils;

import java.io.File;
import java.util.ArrayList;

public final class TaskRunnable2 implements Runnable {

    public final Object payload;
    public final Object target;
    public final int type;

    public TaskRunnable2(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable2(int type, Object launcher, Object launcher2, boolean b) {
        this.type = type;
        this.payload = launcher;
        this.target = launcher2;

    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                NotificationCenterView notificationCenterView = (NotificationCenterView) target;
                Object obj = payload;
                // Any payload that is not a StatusBarNotification is ignored.
                if (obj instanceof StatusBarNotification) {

                    StatusBarNotification newSbn = (StatusBarNotification) obj;
                    try {
                        // A nonzero checkNotification result rejects the notification with no
                        // change.
                        if (NotificationCenterView.checkNotification(notificationCenterView.getContext(), newSbn) != 0) {
                            return;
                        }
                        if (notificationCenterView.getVisibility() == View.VISIBLE) {

                            // Works on a copy; the view's items stay unchanged here and are
                            // updated by the runnable posted below.
                            ArrayList<StatusBarNotification> newSbns = new ArrayList<>(notificationCenterView.items);
                            boolean z = false;
                            for (int i = 0; i < newSbns.size(); i++) {
                                StatusBarNotification sbn = newSbns.get(i);
                                // TextUtils.equals treats two null tags as equal, so untagged
                                // notifications match on id and package alone; e.g. list [A, B]
                                // with B replaced by B' ends as [B', A].
                                if (TextUtils.equals(sbn.getTag(), newSbn.getTag()) && sbn.getId() == newSbn.getId() && sbn.getPackageName().equals(newSbn.getPackageName())) {
                                    newSbns.remove(i);
                                    z = true;
                                    // stay on this index, the next item has moved into it
                                    i--;
                                }
                            }

                            newSbns.add(0, newSbn);
                            // A replacement posts the whole new list, while a fresh notification
                            // posts only the single item for DispatchRunnable type 0 to insert.
                            if (z) {
                                notificationCenterView.post(new TaskRunnable(0, this, newSbns));
                                return;
                            } else {
                                notificationCenterView.post(new DispatchRunnable(0, this, newSbn));
                                return;
                            }
                        }
                        try {
                            // When the view is not visible a WorkerThread of type 1 on the view is
                            // started instead, and any throwable from starting it is ignored.
                            new WorkerThread(notificationCenterView, 1).start();
                            break;
                        } catch (Throwable th) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                com.android.billingclient.api.a_2 billingClient = (com.android.billingclient.api.a_2) payload;
                BillingResult billingResult = (BillingResult) target;
                // Passes the result with a null list to the broadcast manager's listener when one
                // is set; otherwise only the missing-listener message is reported.
                if (billingClient.d.b != null) {
                    billingClient.d.b.f(billingResult, null);
                    return;
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 2:
                recommend.RecommendMediaHolder holder = (recommend.RecommendMediaHolder) target;

                // Nothing is shown once the activity is finishing, or when the file is null or
                // absent.
                if (!holder.activity.isFinishing()) {
                    File file = (File) payload;
                    if (file != null && file.exists()) {
                        String name = file.getName();
                        // The extension picks the viewer: .png as an image, .gif as a GIF,
                        // anything else as a video that starts at once; e.g. promo.mp4 plays in
                        // videoView.
                        if (name.endsWith(".png")) {
                            holder.activity.mediaView.showImage(file);
                        } else if (name.endsWith(".gif")) {
                            holder.activity.mediaView.showGif(file);
                        } else {holder.activity.mediaView.getClass();
                            if (file.exists()) {
                                holder.activity.mediaView.videoView.setVideoPath(file.getAbsolutePath());
                                holder.activity.mediaView.videoView.setVisibility(View.VISIBLE);
                                holder.activity.mediaView.videoView.start();
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                TeachingView teachingView = (TeachingView) target;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) teachingView.shadeView.getLayoutParams();
				// Height is the distance between the pointer's vertical translation and 80 dp in
				// pixels; e.g. translation 400 px at density 2 gives |400 - 160| = 240 px, and abs
				// keeps it positive when the pointer sits above that offset.
				layoutParams.height = (int) Math.abs(teachingView.pointerView.getTranslationY() - (80.0f * ((DisplayMetrics) payload).density));
                teachingView.shadeView.setLayoutParams(layoutParams);
				return;
			case 4:
                SamsungWeatherClockView samsungWeatherClockView = (SamsungWeatherClockView) target;
				WeatherData weatherData;
				
				try {
					// A parse failure is printed and treated as no data, which leaves the widget
					// unchanged.
					weatherData = ShapeUtils.parseWeatherData((String) payload, samsungWeatherClockView.weatherInfo);
				} catch (Exception e) {
					 e.printStackTrace();
					 weatherData = null;
				}

                if (weatherData != null) {
                    WeatherInfo weatherInfo = samsungWeatherClockView.weatherInfo;
                    long currentTimeMillis = AnalyticsTracker.currentTime();
                    if (weatherInfo != null) {
                        StringBuilder append = new StringBuilder();
                        // Celsius is used only when the saved unit is exactly "C", and then a null
                        // temperature returns without saving anything.
                        boolean equals = TextUtils.equals(samsungWeatherClockView.prefs.getString("unit", ""), "C");
                        
                        String str;
                        if (equals) {
                            if (weatherData.current().temperature != null) {
                                append.append(WidgetWeatherActivity.toCelsius(weatherData.current().temperature));
                                str = "°C";
                            } else {
                                return;
                            }
                        } else {
                            append.append(weatherData.current().temperature);
                            str = "°F";
                        }
                        String sb = append.append(str).toString();
                        
                        // Both arrays are indexed by the clamped condition code below, so each
                        // needs at least 49 entries; e.g. code 60 becomes 48 and -3 becomes 0.
                        int[] icons = WeatherData.getIconResources();
                        int[] backgrounds = WeatherData.backgroundIds();
                        // Integer.parseInt throws on a non-numeric code. The code is kept within 0
                        // to 48 before it indexes icons and backgrounds.
                        int min = Math.max(0, Math.min(48, Integer.parseInt(weatherData.current().conditionCode)));
                        
                        // A zero time from the tracker is read once more before it is saved.
                        if (currentTimeMillis == 0) {
                            currentTimeMillis = AnalyticsTracker.currentTime();
                        }

                        SharedPreferences.Editor edit = samsungWeatherClockView.prefs.edit();
                        WidgetWeatherActivity.saveUpdateTime(currentTimeMillis, edit);
                        weatherInfo.temperatureText = sb;
                        weatherInfo.iconRes = icons[min];
                        weatherInfo.conditionCode = min;
                        weatherInfo.backgroundRes = backgrounds[min];
                        weatherInfo.high = weatherData.high;
                        weatherInfo.low = weatherData.low;
						ArrayList oList = weatherData.hourly;
                        // Hourly and daily lists replace the stored ones only when non-empty, so
                        // an empty forecast keeps the previous lists.
                        if (CollectionUtils.isNotEmpty(oList)) {
                            weatherInfo.hourly = oList;
                        }
						
                        ArrayList list = weatherData.daily;
                        if (CollectionUtils.isNotEmpty(list)) {
                            weatherInfo.daily = list;
                        }
                        // Saves through the same editor as the update time, then posts
                        // ClockRefreshTask type 10 so it runs on the view's UI thread.
                        WidgetWeatherActivity.saveWeather(weatherInfo, edit);
                        samsungWeatherClockView.post(new ClockRefreshTask(samsungWeatherClockView, 10));
						
                    }
                }
				
				return;
			// Any type above 4 starts the Intent target from the Context payload, printing any
			// failure.
			default:
                try {
                    Context context = (Context) payload;
                    context.startActivity((Intent) target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
				return;

		}

	}
}

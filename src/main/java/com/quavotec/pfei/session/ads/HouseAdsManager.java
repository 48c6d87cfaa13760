/*
 * Manages locale-specific house ads stored in the app's files directory under home.ads/<locale>.
 * preloadAds rebuilds the in-memory list from disk and, when online and ads are neither
 * downloading nor ready, posts a download job for the locale's zip; its callback clears the
 * downloading flag and rebuilds. buildAds pairs numbered image files with string resources.
 * canShowAds gates display on access rights, a first-session flag and hasAdsResources.
 * fetchAdEntity rotates through the list with a position saved per locale.
 */
package com.quavotec.pfei.session.ads;

import android.content.Context;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.io.File;
import java.util.LinkedList;
import java.util.Locale;

public class HouseAdsManager {

  private static final String ADS_FOLDER = "home.ads";
  private static final String AD_IMAGE_EXT = ".png";
  private final LinkedList<HouseAdEntity> adEntities = new LinkedList<>();
  /**
   * Set when a job is posted and cleared by its callback, which runs on both success and failure,
   * so a failed download allows a later retry.
   */
  private boolean isDownloading;

  /**
   * Resolved when the instance is built, so AppServices must hold these services before the first
   * getInstance call.
   */
  private final LocaleApi localeApi = AppServices.get(LocaleApi.class);
  private final PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
  private final AccessApi accessApi = AppServices.get(AccessApi.class);

  public static HouseAdsManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holder idiom: the instance is created on the first getInstance call, and class initialization
   * ensures it is built once.
   */
  private static final class InstanceHolder {
    private static final HouseAdsManager INSTANCE = new HouseAdsManager();
  }

  HouseAdsManager() {

  }

  /**
   * Returns false at the first failing gate (free version, then first session, then resources),
   * logging which gate stopped it.
   */
  public boolean canShowAds(Context context) {
    if (!accessApi.shouldShowAds()) {
      Logger.i("Ads are for the free version only.");
      return false;
    }
    if (!isFirstSessionCompleted()) {
      Logger.i("Ads are disabled since first session is not yet completed.");
      return false;
    }
    return hasAdsResources(context);
  }

  public boolean hasAdsResources(Context context) {
    // While a job runs, files on disk may be partial, so they are not trusted.
    if (isDownloading) {
      Logger.w("Ads are still downloading...");
      return false;
    }
    if (adEntities.isEmpty()) {
      Logger.w("Ads are not loaded yet...");
      return false;
    }
    final File directory = getAdsDirectory(context);
    Logger.i("Ads directory: " + directory.getAbsolutePath());
    if (!directory.exists()) {
      Logger.w("Ads directory does not exist");
      return false;
    }
    // Every built entity's image must exist. One missing image makes the whole set unusable.
    for (HouseAdEntity ad : adEntities) {
      final File image = ad.getImage();
      if (!image.exists()) {
        Logger.w("Ad image: %s [Does not exist]", image.getPath());
        return false;
      }
    }
    // The file count only feeds the log and does not affect the result.
    int count = 0;
    final File[] files = directory.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isFile()) {
          count++;
        }
      }
    }
    Logger.i("Ads are in place. Files: %d", count);
    return true;
  }

  public HouseAdEntity fetchAdEntity() {
    if (adEntities.isEmpty()) {
      return null;
    }
    // Wraps when the saved position is past the end. With 3 ads, a saved 3 shows index 0 and saves
    // 1. It also wraps if the list shrank since the value was saved.
    int position = getAdPosition();
    if (position >= adEntities.size()) {
      position = 0;
    }
    setAdPosition(position + 1);

    Logger.i("Show ad entity at position: " + position);

    return adEntities.get(position);
  }

  public void markFirstSessionCompleted() {
    preferenceApi.put("com.quavotec.pfei.ads.first.session", true);
  }

  public boolean isFirstSessionCompleted() {
    return preferenceApi.get("com.quavotec.pfei.ads.first.session", false);
  }

  public int getAdPosition() {
    // Including the locale gives each language its own rotation, which persists across launches.
    final String key = "com.quavotec.pfei.ads.cycle.position:" + localeApi.getLocale();
    return preferenceApi.get(key, 0);
  }

  public void setAdPosition(int position) {
    final String key = "com.quavotec.pfei.ads.cycle.position:" + localeApi.getLocale();
    preferenceApi.put(key, position);
  }

  public void preloadAds(Context context) {
    // Built first so the list matches the disk even when offline. That also lets hasAdsResources
    // skip a redundant download.
    buildAds(context);

    if (!AppUtils.isNetworkConnected(context)) {
      Logger.w("Can't preload ads. Network is not connected.");
      return;
    }
    if (isDownloading || hasAdsResources(context)) {
      Logger.i("Load ad resources is not required.");
      return;
    }
    isDownloading = true;
    // For example, locale "en" gives "EN.zip", extracted into the locale's ads directory. The path
    // ends with a separator.
    final String name = localeApi.getLocale().toUpperCase(Locale.ENGLISH).concat(".zip");
    final String link = AppUtils.getAdsLink(localeApi.getLocale());
    final String path = getAdsDirectory(context).getAbsolutePath() + File.separator;

    // The success flag is ignored. The list is rebuilt either way, and hasAdsResources decides
    // readiness.
    final HouseAdsDownloadJob job = new HouseAdsDownloadJob(name, link, path, success -> {
      isDownloading = false;
      buildAds(context);
      Logger.i("Ads download & extract completed. Has resources: %s", hasAdsResources(context));
    });
    AppServices.get(JobApi.class).postJob(job);
  }

  public void buildAds(Context context) {
    // Cleared first, so an empty or missing directory leaves no stale ads.
    adEntities.clear();

    final File[] files = getAdsDirectory(context).listFiles();
    if (files == null || files.length == 0) {
      Logger.i("Ads are not built. Not ready yet.");
      return;
    }

    final String path = getAdsDirectory(context).getAbsolutePath() + File.separator;
    final String locale = localeApi.getLocale();

    // Only the entry count is used, not file names. Ads run from 1 to count minus one, so 4
    // entries give ads 1 to 3 with images Ad_EN_1.png to Ad_EN_3.png.
    for (int i = 1; i <= files.length - 1; i++) {
      final File image = new File(path, getAdImage(i, locale));
      final int title = getAdResource(context, i, "title");
      final int subTitle = getAdResource(context, i, "subtitle");
      final int subTitle2 = getAdResource(context, i, "subtitle2");
      adEntities.add(new HouseAdEntity(title, subTitle, subTitle2, image));
    }

    Logger.i("Build ads count: " + adEntities.size());
  }

  private File getAdsDirectory(Context context) {
    final String path = context.getFilesDir().getAbsolutePath();
    // For example, filesDir/home.ads/en for locale "en". The same directory is the download target
    // and the place buildAds reads from.
    return new File(path + File.separator + ADS_FOLDER, localeApi.getLocale());
  }

  private String getAdImage(int id, String locale) {
    // For example, id 2 and locale "en" give "Ad_EN_2.png".
    return String.format(Locale.ENGLISH, "Ad_%s_%d", locale.toUpperCase(Locale.ENGLISH), id).concat(AD_IMAGE_EXT);
  }

  /**
   * Looks up a string named like ad_2_subtitle. getIdentifier returns 0 when no such resource
   * exists, and the catch also falls back to 0.
   */
  private int getAdResource(Context context, int id, String type) {
    try {
      final String arg = String.format(Locale.ENGLISH, "ad_%d_%s", id, type);
      return context.getResources().getIdentifier(arg, "string", context.getPackageName());
    } catch (Exception e) {
      Logger.e("Cannot find ad resource: " + id + ". type: " + type);
    }
    return 0;
  }
}

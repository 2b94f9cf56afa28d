/*
 * Gives the app local copies of images and reads its bundled text data. It copies the images
 * packaged in assets into the app's files directory, reads the initial JSON and raw resources as
 * strings, and loads images into views. To load an image it first looks for a local copy; if there
 * is none, it downloads the image through the Universal Image Loader singleton and saves it to the
 * same local path for later calls. Asset paths and local paths share one layout,
 * [subFolder/]typeFolder/fileName, so copied assets land exactly where the loaders look. The
 * static initializer configures the loader once, when the class is first used.
 */
package com.alvelor.treksInTheCity.helper;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;
import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.ImageTypeEnum;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;

public class ResourceHelper {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// INITIAL DATA //////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    static {
        // Runs once when the class is first touched, so the shared loader is initialised before
        // any load or display call below reaches it.
        ConfigImageLoader();
    }

    private static void ConfigImageLoader(){
        // Minimum thread priority keeps download threads from competing with the UI thread.
        // Disk-cache files are named by the MD5 of the URI, and the cache is capped at 50 * 1024 *
        // 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(App.getAppContext())
                .threadPriority(Thread.MIN_PRIORITY).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024); // 50 mb

        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Returns bare entry names, not paths. On an error it logs and returns null, and
     * ProcessFilesInFolder treats null the same as an empty folder.
     */
    private static String[] FilesListInAssetsFolder(String folder){
        String[] fileList = null;
        try{
            AssetManager assetManager = App.getAppContext().getAssets();
            fileList = assetManager.list(Constants.PATH_DATA_INITIAL_ASSETS_FOLDER + folder);
        }
        catch(Exception ex){
            Log.e("AssetFilesList", ex.getMessage());
        }

        return fileList;
    }

    /**
     * assetPath is relative to the initial-assets root, which is prepended here. Returns null when
     * the open fails, and the caller must close the stream it gets back.
     */
    private static InputStream getFileStreamFromAsset(String assetPath){
        InputStream fileStream = null;
        try{
            AssetManager assetManager = App.getAppContext().getAssets();
            fileStream = assetManager.open(Constants.PATH_DATA_INITIAL_ASSETS_FOLDER + assetPath);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        return fileStream;
    }

    /**
     * Set only after a directory is confirmed to exist or is created. A null result is never
     * cached, so a failed lookup is retried on the next call.
     */
    private static String _basePath = null;
    /**
     * Prefers external app storage and falls back to internal storage. Returns null if both are
     * unavailable or if the directory is missing and mkdirs fails.
     */
    private static String GetBaseDestinationPath(){
        String basePath = null;

        if(_basePath != null){
            basePath = _basePath;
        }
        else {
            try {
                File folderPath = App.getAppContext().getExternalFilesDir(null);

                if (folderPath == null) {
                    folderPath = App.getAppContext().getFilesDir();
                }

                if (folderPath == null) {
                    return basePath;
                }

                if (folderPath.exists()) {
                    _basePath = folderPath.getAbsolutePath();
                    basePath = _basePath;
                } else if (folderPath.mkdirs()) {
                    _basePath = folderPath.getAbsolutePath();
                    basePath = _basePath;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return basePath;
    }


    /**
     * There is no default branch, so an enum value not listed here yields "" and the path
     * collapses to [subFolder/] alone.
     */
    private static String getImagesFolderForType(ImageTypeEnum imageType){
        String folder = "";

        switch (imageType){
            case Ad:
                folder = Constants.PATH_DATA_ADS_FOLDER;
                break;
            case Location:
                folder = Constants.PATH_DATA_LOCATIONS_FOLDER;
                break;
            case Trek:
                folder = Constants.PATH_DATA_TREKICONS_FOLDER;
                break;
            case Service:
                folder = Constants.PATH_DATA_SERVICES_FOLDER;
                break;
        }

        return folder;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here. An exception is
     * logged and ends the copy, which can leave a partly written file.
     */
    private static void CopyStream(InputStream inputStream, OutputStream outputStream){
        try {
            byte[] buffer = new byte[1024];
            int readBytes;
            while ((readBytes = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, readBytes);
            }
        }
        catch (Exception ex){
            Log.e("CopyStream", ex.getMessage());
        }
    }

    /**
     * PNG is lossless, so the quality argument 0 is ignored. The whole encoded image is held in
     * memory before it is written, and a null bitmap writes nothing.
     */
    private static void SaveImageToPath(Bitmap bitmap, String destinationPath){
        if(bitmap != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                byte[] bitmapdata = bos.toByteArray();

                ByteArrayInputStream imageStream = new ByteArrayInputStream(bitmapdata);

                SaveFileToPath(imageStream, destinationPath);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates any missing parent directories and overwrites an existing file. It closes
     * sourceFile, so callers must not reuse that stream.
     */
    private static void SaveFileToPath(InputStream sourceFile, String destinationPath){
        try {
            File file = new File(destinationPath);
            File parentFile = new File(file.getParent());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            CopyStream(sourceFile, fileOutputStream);
            try {
                sourceFile.close();
            } catch (IOException e) {
                Log.e("CopyFile", e.getMessage());
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch(Exception e) {
            Log.e("CopyFile", e.getMessage());
        }

    }

    private static void ProcessFilesInFolder(ImageTypeEnum imageType){
        ProcessFilesInFolder(imageType, null);
    }

    /**
     * Example: with subFolder "T" and type folder "L", the asset folder "T/L" is listed and each
     * entry is copied to base + PATH_DATA_FOLDER + "T/L/" + name.
     */
    private static void ProcessFilesInFolder(ImageTypeEnum imageType, String subFolder){
        String dataFolder = getImagesFolderForType(imageType);

        if(!TextUtils.isEmpty(subFolder)){
            // This prefix order matches GetLocalFilePath(ImageTypeEnum, ...), which keeps copied
            // thumbnails at the paths the loaders check.
            dataFolder = subFolder + "/" + dataFolder;
        }



        String[] files = FilesListInAssetsFolder(dataFolder);
        if(files != null && files.length != 0) {
            for (String fileFullName : files) {
                InputStream fileStream = getFileStreamFromAsset(dataFolder + "/" + fileFullName);
                if (fileStream != null) {
                    String destinationPath = GetLocalFilePath(dataFolder, fileFullName);
                    SaveFileToPath(fileStream, destinationPath);
                }
            }
        }
    }

    /**
     * No separator is added between the base path, PATH_DATA_FOLDER and folderName, so any slashes
     * there must come from PATH_DATA_FOLDER.
     */
    private static String GetLocalFilePath(String folderName, String fileName){
        return GetBaseDestinationPath() + Constants.PATH_DATA_FOLDER + folderName + "/" + fileName;
    }

    private static String GetLocalFilePath(ImageTypeEnum imageType, String fileName, String subFolder){
        String dataFolder = getImagesFolderForType(imageType);

        if(!TextUtils.isEmpty(subFolder)){
            dataFolder = subFolder + "/" + dataFolder;
        }

        return GetLocalFilePath(dataFolder, fileName);
    }

    /**
     * readLine drops line breaks, so lines are joined with no separator. Uses the platform default
     * charset. Returns null for a null stream or a read error. The stream is closed once read.
     */
    private static String streamToString(InputStream stream) {
        String contentString = null;

        try {
            if (stream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder sb = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                contentString = sb.toString();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return contentString;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// PUBLIC AREA ///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static void CopyInitialData(){
        // Copies every type folder, then the location thumbnails under the thumbs subfolder. Files
        // that already exist are overwritten.
        ProcessFilesInFolder(ImageTypeEnum.Ad);
        ProcessFilesInFolder(ImageTypeEnum.Location);
        ProcessFilesInFolder(ImageTypeEnum.Trek);
        ProcessFilesInFolder(ImageTypeEnum.Service);

        //Thumbs
        ProcessFilesInFolder(ImageTypeEnum.Location, Constants.PATH_DATA_THUMBS_FOLDER);
    }

    /**
     * Reads "fullJson.txt" from the initial-assets root. Returns null if that file can't be
     * opened.
     */
    public static String GetInitialJSON(){
        InputStream initialJsonStream = getFileStreamFromAsset("fullJson.txt");

        return streamToString(initialJsonStream);
    }

    /**
     * Sizes a single read with available() and decodes the bytes with the platform default
     * charset. Returns null on a read error.
     */
    public static String GetRawResourceContent(int resourceId) {
        InputStream inputStream = App.getAppContext().getResources().openRawResource(resourceId);

        String contentString = null;

        if (inputStream != null) {
            try {
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                contentString = new String(buffer);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return contentString;
    }

    /**
     * Swallows MalformedURLException, which then counts as not loaded.
     */
    public static boolean LoadImageSwitcher(ImageSwitcher imageSwitcherView, ImageTypeEnum imageType, String imageName){
        boolean loaded = false;
        try {
            loaded = LoadImageSwitcher(imageSwitcherView, imageType, imageName, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return loaded;
    }

    /**
     * Returns true only when a local file exists and decodes. If the file is missing, it starts a
     * download that saves to filePath and returns false without touching the switcher, so a later
     * call finds the file. A null switcher or name returns false.
     */
    public static boolean LoadImageSwitcher(ImageSwitcher imageSwitcherView, ImageTypeEnum imageType, String imageName, String subFolder) throws MalformedURLException {
        boolean loaded = false;

        if (imageSwitcherView != null && imageName != null) {
            final String filePath = GetLocalFilePath(imageType, imageName, subFolder);
            File f = new File(filePath);
            if (!f.exists()) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // loadImage fetches without a target view, so here the bitmap is only saved, never
                // shown.
                imageLoader.loadImage(Constants.GetMediaURL(imageType, imageName), LocationsImageOptions(), new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        SaveImageToPath(loadedImage, filePath);
                    }
                });
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 decodes at 4 bytes per pixel, so a 100x100 image takes 40,000 bytes.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap myBitmap = BitmapFactory.decodeFile(filePath, options);
                // A file that can't be decoded is not shown and does not count as loaded.
                loaded = myBitmap != null;
                if (loaded) imageSwitcherView.setImageDrawable(new BitmapDrawable(App.getAppContext().getResources(), myBitmap));
            }
        }

        return loaded;
    }

    public static void LoadImage(ImageView imageView, ImageTypeEnum imageType, String imageName){
        LoadImage(imageView, imageType, imageName, null);
    }

    public static void LoadImage(ImageView imageView, ImageTypeEnum imageType, String imageName, String subFolder){
        if (imageView != null) {

            if (imageName == null) {
                imageView.setImageResource(DEFAULT_IMAGE_ON_MISSING);
            } else {
                final String filePath = GetLocalFilePath(imageType, imageName, subFolder);

                File f = new File(filePath);
                ImageLoader imageLoader = ImageLoader.getInstance();

                // Turns the library's logging off globally on every call, not only for this load.
                L.writeLogs(false);

                if (!f.exists()) {
                    imageLoader.displayImage(Constants.GetMediaURL(imageType, imageName), imageView, LocationsImageOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The decoded bitmap is re-encoded as PNG, so the saved file is not
                            // byte-identical to the downloaded one.
                            SaveImageToPath(loadedImage, filePath);
                        }
                    });
                } else {
                    imageLoader.displayImage("file://" + filePath, imageView, LocationsImageOptions());
                }
            }
        }
    }

    /**
     * imageName is used as the full URI and no local copy is written. The listener callbacks do
     * nothing.
     */
    public static  void LoadImage(ImageView imageView, String imageName, final ProgressBar spinner){
        if (imageView != null) {
            if (imageName == null) {
                imageView.setImageResource(DEFAULT_IMAGE_ON_MISSING);
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();

                imageLoader.displayImage(imageName, imageView, LocationsPhotoOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        }
    }

    /**
     * Shown for a null name, an empty URI and a failed load alike.
     */
    private static int DEFAULT_IMAGE_ON_MISSING = R.mipmap.ic_launcher;

    private static DisplayImageOptions _locationsImageOptions;
    /**
     * Built lazily on the first call and shared by every later call. Loading waits 10 ms and
     * caches in memory and on disk.
     */
    private static DisplayImageOptions LocationsImageOptions(){
        if(_locationsImageOptions == null){
            _locationsImageOptions = new DisplayImageOptions.Builder()
                    .delayBeforeLoading(10)
                    .showImageForEmptyUri(DEFAULT_IMAGE_ON_MISSING)
                    .showImageOnFail(DEFAULT_IMAGE_ON_MISSING)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }

        return _locationsImageOptions;
    }

    private static DisplayImageOptions _locationsPhotoOptions;
    /**
     * Same as LocationsImageOptions, except that EXACTLY scales the decoded image to the target
     * view's size.
     */
    private static DisplayImageOptions LocationsPhotoOptions(){
        if(_locationsPhotoOptions == null){
            _locationsPhotoOptions = new DisplayImageOptions.Builder()
                    .delayBeforeLoading(10)
                    .showImageForEmptyUri(DEFAULT_IMAGE_ON_MISSING)
                    .showImageOnFail(DEFAULT_IMAGE_ON_MISSING)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }

        return _locationsPhotoOptions;
    }

}

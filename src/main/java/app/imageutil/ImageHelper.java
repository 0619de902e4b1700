/*
 * Turns a path string into an image request and loads it through one of three routes: a bitmap
 * target, a BigImageView, or the Glide drawable pipeline with optional transforms. loadImage needs
 * ImageConfig.loader to be set to a GlideLoader before it runs. The other helpers build storage
 * paths, resolve colors, save bitmaps or view snapshots as PNG files, share an image file through
 * a chooser, and scale bitmaps. The only shared state is the static sdkInt, which getColorCompat
 * reads.
 */
package app.imageutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import app.image.config.request.ImageConfig;
import app.image.config.request.ImageRequest;
import app.image.target.BitmapTarget;
import app.image.glide.GlideLoader;
import app.image.glide.LoaderImageViewTarget;
import app.image.target.SizedBitmapTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.github.piasy.biv.view.BigImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageHelper {
    /**
     * Read once when the class loads; it is public and not final, so any caller can change which
     * branch getColorCompat takes.
     */
    public static int sdkInt = Build.VERSION.SDK_INT;
    public static void loadImage(String filename, ImageView imageView){
        Context context = imageView.getContext();
        ImageRequest request = null;
        ImageRequest.ImageRequestBuilder builder =new ImageRequest.ImageRequestBuilder(context);
        if (filename.startsWith("http://") || filename.startsWith("https://")) {
            //gif需要进行判断一下
            builder.url = filename;
            if (filename.contains("gif")){
                builder.isGif= true;
            }
        } else if (filename.contains(context.getPackageName())) {
            if (filename.startsWith("content:")) {
                builder.content = filename;
            } else {
                final File file = new File(filename);
                // A missing file only logs, leaving no source on the builder, but the request is
                // still built and loaded below.
                if (!file.exists()) {
                    Log.e("imageloader","文件不存在");
                } else {
                    builder.filePath = filename;
                    if (filename.contains("gif")){
                        builder.isGif= true;
                    }
                }
            }
        } else {
            builder.content = "file:///android_asset/" + filename;
        }
        builder.imageView = imageView;

        request = new ImageRequest(builder);
        // The cast throws ClassCastException unless the configured loader is a GlideLoader.
        GlideLoader loader = (GlideLoader) ImageConfig.loader;
        // The size override needs both dimensions positive; a 200x0 request uses the plain
        // BitmapTarget and no override.
        if (request.isAsBitmap()) {
            //以bitmap的形式加载
            CustomTarget<Bitmap> target = request.getWidth() > 0 && request.getHeight() > 0
                    ? new SizedBitmapTarget(request.getWidth(), request.getHeight(), request)
                    : new BitmapTarget(request);
            RequestBuilder<Bitmap> bitmapRequest = loader.buildRequest(request, Glide.with(request.getContext()).asBitmap());
            if (request.getWidth() > 0 && request.getHeight() > 0) {
                bitmapRequest.override(request.getWidth(), request.getHeight());
            }
            bitmapRequest.into(target);
            return;
        }
        View view = request.getImageView();
        if (view instanceof BigImageView) {
            //是大图控件
            BigImageView bigImageView = (BigImageView) view;
            //真正填充数据,优先级 url>res>filepath>content://
            Uri uri=null;
            File file;
            Log.e("builduri:","url: "+request.getUrl()+" ---filepath:"+request.getFilePath()+"--content:"+request.getContent());
            // The first non-empty source wins, so a request carrying both a url and a file path
            // shows the url.
            if (!TextUtils.isEmpty(request.getUrl())) {
                uri = Uri.parse(request.getUrl());
            } else if (request.getDrawableRes() > 0) {
                uri = Uri.parse("res://imageloader/" + request.getDrawableRes());
            } else if (!TextUtils.isEmpty(request.getFilePath()) && (file = new File(request.getFilePath())).exists()){
                uri= Uri.fromFile(file);
            } else if (!TextUtils.isEmpty(request.getContent())){
                String content= request.getContent();
                // An asset already comes as a file:///android_asset/ url.
                if (!content.startsWith("content") && !content.startsWith("file:")) {
                    content = "content://" + content;
                }
                uri= Uri.parse(content);
            }
            // A missing file leaves no source, and the view then shows nothing.
            if (uri != null) bigImageView.showImage(uri);
        } else {
            RequestBuilder<Drawable> requestBuilder =loader.buildRequest(request,Glide.with(request.getContext()).asDrawable());
            // With a null builder nothing is loaded and the view is left as it was.
            if (requestBuilder==null){
                return;
            }
            boolean isNeedTransform= false;
            if (request.isRoundCornerTransform()) {
                isNeedTransform= true;
            } else {
                // Without the explicit flag, corners are rounded only for a positive radius when
                // no drawable resource and no file path are set, which leaves url and content
                // sources.
                if (request.getRoundCorner() > 0 && request.getDrawableRes() <= 0 && TextUtils.isEmpty(request.getFilePath())) {
                    //需要进行圆角转换
                    isNeedTransform=true;
                }
            }
            if (isNeedTransform){
                //设置圆角
                requestBuilder.transform(new RoundedCorners(request.getRoundCorner()));
            }
            if (request.getWidth() > 0 && request.getHeight() > 0) {
                requestBuilder.override(request.getWidth(), request.getHeight());
                Log.e("glideloader:","to overrided-w:"+request.getWidth()+"--h:"+request.getHeight());
            }
            // Transforms are passed in list order: blur first, then the form transform.
            List<Transformation<Bitmap>> transformList = new ArrayList<>();
            if (request.isBlur()) {
                transformList.add(new BlurTransformation(request.getBlurRadius()));
            }
            // A form of 1 rounds all corners with the form radius and zero margin, 2 crops to a
            // circle, and any other value adds nothing.
            switch (request.getImageForm()) {
                case 1:
                    transformList.add(new RoundedCornersTransformation(request.getFormCornerRadius(), 0, RoundedCornersTransformation.CornerType.ALL));
                    break;
                case 2:
                    transformList.add(new CropCircleTransformation());
                    break;
            }
            if (transformList.size() > 0) {
                // transform takes a varargs array, so the list is copied into a raw array of the
                // same size in the same order.
                Transformation<Bitmap>[] transformGroup = new Transformation[transformList.size()];
                for (int i = 0; i < transformList.size(); i++) {
                    transformGroup[i] = transformList.get(i);
                }
                requestBuilder.transform(transformGroup);
            }
            if (request.getLoadingDrawableResId() > 0) {
                requestBuilder.placeholder(request.getLoadingDrawableResId());
            }
            View targetView = request.getImageView();
            // Only an ImageView receives the load; any other view type gets no request.
            if (targetView instanceof ImageView){
                requestBuilder.into(new LoaderImageViewTarget((ImageView) targetView));
            }
        }
    }

    public static String getFilesDirPath(Context context){
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead.
        File file=context.getExternalFilesDir(null);
        if (file==null){//外部存储不可用
            file=context.getFilesDir();
        }
        return file.getPath();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int getColorCompat(Context context, int id){
        // Below API 23 the deprecated Resources.getColor is used; from 23 on, Context.getColor
        // resolves against the context's theme.
        if(sdkInt < Build.VERSION_CODES.M) {
            return context.getResources().getColor(id);
        }
        return context.getColor(id);
    }

    public static String getIconDirPath(Context context){
        // Yields "<files dir>/icon/" with a trailing slash, so callers can append a file name
        // directly.
        return getFilesDirPath(context)+"/icon/";
    }

    public static String getIconBgPath(Context context){
        // Yields "<files dir>/icon/icon/bg", a path without a trailing slash inside the icon
        // folder.
        return getFilesDirPath(context)+"/icon/icon/bg";
    }

    public static Boolean saveBitmap(Bitmap bitmap, String filePath) {
        try{
            // The first save creates the folder (myFace, myFace2).
            new File(filePath).getParentFile().mkdirs();
            // Passing false to FileOutputStream truncates an existing file, and try-with-resources
            // closes the stream even when compress throws.
            try (BufferedOutputStream bufferedOutputStream=new BufferedOutputStream(new FileOutputStream(filePath,false))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,bufferedOutputStream);//压缩成png ,100表示不压缩
                bufferedOutputStream.flush();
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存view的绘制缓存到文件
     * @param view 要保存的view
     * @param filename 保存的文件路径
     * @return 是否保存成功
     */
    public static Boolean saveViewAsBitmap(View view, String filename){
        // Stays false when the drawing cache yields no bitmap or the save fails.
        Boolean flag= false;
        //获取之前，先启用绘制缓存功能
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap= view.getDrawingCache();
        if (bitmap!=null){
            if (saveBitmap(bitmap,filename)){
                flag= true;
            }
        }
        //禁用绘制缓存并释放资源
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return flag;
    }

    //分享功能,需要从文件中获取
    public static void shareImage(String filePath, Activity context){
        File file = new File(filePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //android7.0以后的分享功能
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type is always image/jpeg, whatever format the file holds.
        shareIntent.setType("image/jpeg");
        context.startActivity(Intent.createChooser(shareIntent,"share"));
    }

    /**
     * 缩放图片到指定宽高
     * @param origin 原图
     * @param newWidth 新图的宽
     * @param newHeight 新图的高
     * @return new Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        // The axes are scaled independently, so 400x200 scaled to 100x100 gives factors 0.25 and
        // 0.5 and does not keep the aspect ratio.
        float scaleWidth = newWidth * 1.0f / origin.getWidth();
        float scaleHeight = newHeight * 1.0f / origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing true enables bilinear filtering, which smooths the scaled pixels.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        // The source is recycled only when the result's hash code differs, so a result that is the
        // source object itself stays usable.
        if (newBM.hashCode()!=origin.hashCode()){
            origin.recycle();
        }
        return newBM;
    }
}

/*
 * Places bundled assets on external storage at fixed paths under rootDir and removes them again.
 * copyKeyFile and copyFirmware copy only when the target file is missing and hand the work to
 * copyAssets, which walks asset directories recursively; deleteFile removes a whole tree so the
 * next copy starts from scratch.
 */
package com.selvovel.glass3.appstore.settings;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: This is the FileUtil to assist function
 */

public class FileUtil2
{
    /**
     * All three paths are computed once, at class load, from the external storage directory.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/selvovel";
    public static final String keyFilePath = rootDir + File.separator + "selvovel.enkey";
    public static final String firmwareFilePath = rootDir + File.separator + "G25_MainFW_1.9.1.img";

    public static void copyAssets(Context context, String filename, String destpath)
    {
        InputStream is = null;
        OutputStream os = null;
        try {

            // An asset path that lists children is treated as a directory, and one that lists
            // nothing falls to the copy branch. Example: asset "a" with children "b" and "c"
            // recurses into "a/b" and "a/c" under destpath.
            String[] assestList = context.getAssets().list(filename);

            if(assestList.length > 0)//如果是目录
            {
                File file = new File(destpath);
                file.mkdirs();
                for(String asset : assestList)
                {
                    copyAssets(context, filename + "/" + asset, destpath + "/" + asset);
                }

            }else
            {
                // 初始化输入流
                is = context.getAssets().open(filename);
                File file = new File(destpath);
                File dir = file.getParentFile();
                if(!dir.exists())
                {
                    dir.mkdirs();
                }

                if(!file.exists())
                {
                    file.createNewFile();
                }

                // Opening the output stream truncates any existing file, so an existing target is
                // overwritten rather than appended to.
                os = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1, writing only the len bytes actually
                // read.
                byte[] bytes = new byte[1024];
                int len = 0;

                // 循环读取数据
                while((len = is.read(bytes)) != -1)
                {
                    // 输出文件
                    os.write(bytes, 0, len);
                }

                // 刷新
                os.flush();
                is.close();
                os.close();

            }
        } catch (Exception e)
        {
            e.printStackTrace();
            try { if(is != null) is.close(); } catch (Exception ignored) {}
            try { if(os != null) os.close(); } catch (Exception ignored) {}
            // 删除未完整复制的文件
            if(is != null)
            {
                // The delete runs only if the input stream had opened, so a failure while listing
                // or opening leaves destpath untouched, while a partly written output is removed.
                new File(destpath).delete();
            }
        }
    }

    public static void copyFirmware(Context context)
    {
        File firmwareFile = new File(firmwareFilePath);
        if(!firmwareFile.exists())
        {
            copyAssets(context, "G25_MainFW_1.9.1.img", firmwareFilePath);
        }
    }

    public static void copyKeyFile(Context context)
    {
        File keyFile = new File(keyFilePath);
        if(!keyFile.exists())
        {
            copyAssets(context, "selvovel.enkey", keyFilePath);
        }
    }

    public static boolean deleteFile(String deletePath){
        if(deletePath==null || deletePath.equals("")){
            return false;
        }

        File file = new File(deletePath);
        return deleteRecursive(file);
    }

    /**
     * Deletes children depth-first so that each directory is empty before its own delete; the
     * return value reflects only the top entry, and is false for null or a missing path.
     */
    public static boolean deleteRecursive(File file){
        if(file != null && file.exists()){
            if(file.isDirectory()){
                for(File childFile : file.listFiles()){
                    deleteRecursive(childFile);
                }
            }
            return file.delete();
        }
        return false;
    }
}

/*
 * Zips a single log file into diamond.log.zip under the app's external files directory and returns
 * the archive, or null. compressedFile opens one ZipOutputStream for the destination and hands
 * each path to createCompressedFile. That method recurses through directories and copies files in
 * 1 KB chunks, and the ORed results decide whether the archive is kept.
 * getExternalStorageDirectoryx picks the directory, falling back to a path built from the storage
 * root.
 */
package com.ixvotec.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cmcm.arrowio.GameApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressedFileUtil {
	/**
	 * A null file leaves the list empty, so compressedFile writes nothing, deletes the archive and
	 * returns false, and this method returns null. The archive path is fixed, so each call
	 * overwrites the previous zip.
	 */
	public static File zipLogInfo(File file){
		File destZipFile = null;
		String zipFilePath = getExternalStorageDirectoryx(GameApp.mContext) + "/diamond.log.zip";
		ArrayList<String> srcLogFiles = new ArrayList<String>();
		if(file!=null){
			srcLogFiles.add(file.getAbsolutePath());
		}
		
		CompressedFileUtil compressedFileUtil = new CompressedFileUtil();
		if(compressedFileUtil.compressedFile(srcLogFiles, zipFilePath)){
			File zipFile = new File(zipFilePath);
			if(zipFile.exists()) {
				destZipFile = zipFile;
				Log.d("cheng", "compress files success");				
			}
		}else{
			Log.d("cheng", "compress files failed");	
		}
		
		return destZipFile;
	}
    /**
     * Prefers getExternalFilesDir when it returns an existing directory; otherwise it builds
     * <external storage>/Android/data/<package>/files. It then calls mkdirs so the directory
     * exists before callers write there. Errors are printed and the chosen path is still returned.
     */
    public static String getExternalStorageDirectoryx(Context context) {
        String sDir = null;
        File rootFile = null;
        try {
        	rootFile = getExternalFilesRootDir(context);
        } catch (NullPointerException e) {

        }
        if (rootFile != null && rootFile.exists()) {
            sDir = rootFile.getAbsolutePath();
        }
        try {
            if (sDir == null && Environment.getExternalStorageDirectory() != null) {
                String absolutePath = new File(
                        Environment.getExternalStorageDirectory(),
                        "Android" + File.separator + "data" + File.separator
                        + context.getPackageName() + File.separator + "files")
                        .getAbsolutePath();
                sDir = absolutePath;
            }
            // mkdirs does nothing for a directory that already exists, so the first branch is
            // unaffected.
            File file = new File(sDir + File.separator);
            file.mkdirs();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDir;
    }
    
    /**
     * Turns NullPointerException, SecurityException or ArrayIndexOutOfBoundsException from
     * getExternalFilesDir(null) into null, so the caller takes its fallback path.
     */
    private static File getExternalFilesRootDir(Context context) {
        File rootFile = null;
        try {
            rootFile = context.getExternalFilesDir(null);
        } catch (NullPointerException e) {
        } catch (java.lang.SecurityException e) {
        } catch (java.lang.ArrayIndexOutOfBoundsException e) {
        }
        return rootFile;
    }
	
	/**
	 * The destination file is opened, and truncated, before any entry is written. Only
	 * FileNotFoundException is caught here; entry errors are handled inside createCompressedFile.
	 */
	public boolean compressedFile(ArrayList<String> fileOrDirectorys, String destPathString)  {   
        ZipOutputStream outputStream = null;   
        FileOutputStream fileOutputStream = null;  
        boolean hasFile = false;  
        File destFile = null;  
        
        try {   
            destFile = new File(destPathString);   
            fileOutputStream = new FileOutputStream(destFile);   
            outputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));   
            
            for(String pathString : fileOrDirectorys) {   
                if(pathString != null) {   
                    File file = new File(pathString);   
                    // The non-short-circuit | runs createCompressedFile for every path even after
                    // one has returned true.
                    hasFile = createCompressedFile(outputStream, file, file.getName()) | hasFile;  
                }   
            }   
        } catch (FileNotFoundException e) {   
            e.printStackTrace();   
        } finally {   
            // Closing the ZipOutputStream writes the archive's central directory and closes the
            // buffered and file streams beneath it. The later fileOutputStream.close therefore
            // finds the stream already closed.
            if(outputStream != null) {   
                try {   
                    outputStream.close();   
                } catch (IOException e) {   
                    e.printStackTrace();   
                }   
            }  
            if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } 
        
        // When no call returned true, the partial archive is removed so callers see no file.
        if(!hasFile) {  
            if(destFile != null) {  
                destFile.delete();  
            }  
        }  
        
        return hasFile;   
    }  
      
    /** 
     * @param outputStream 
     * @param file 
     * @param parentPath 
     * @return false if writing an entry failed, otherwise true
     */  
    public boolean createCompressedFile(ZipOutputStream outputStream, File file, String parentPath) {   
        // A directory gets an entry named parentPath plus "/", and each child is named under it,
        // so a directory logs holding a.txt yields "logs/" then "logs/a.txt". hasFile starts true,
        // so a directory returns true unless an IOException makes it return false at once.
        if(file.isDirectory()) {   
            File[] files = file.listFiles();   
            boolean hasFile = true;  
            
            try {   
                outputStream.putNextEntry(new ZipEntry(parentPath + "/"));   
                
                String tmpParentPath =  parentPath + "/";   
                // An empty parentPath keeps child names at the archive root instead of prefixing
                // them with "/".
                if(parentPath.length() == 0) {   
                    tmpParentPath = "";   
                }   
            
                for(int i = 0; i < files.length; ++i) {   
                    hasFile = createCompressedFile(outputStream, files[i], (tmpParentPath + files[i].getName())) | hasFile; 
                }    
            } catch (IOException e) {   
                e.printStackTrace();   
                return false;
            }
            return hasFile;   
        } else {   
            // A path that doesn't exist returns true without writing any entry.
            if(file.exists() == false) {   
                return true;   
            } else {   
                FileInputStream inputStream = null;  
                
                try {   
                    inputStream = new FileInputStream(file);   
                    
                    ZipEntry zipEntry = new ZipEntry(parentPath);   
                    outputStream.putNextEntry(zipEntry);   
                    
                    // Any exception while opening, starting the entry, reading or writing returns
                    // false. The finally block still closes the input stream.
                    byte[] buf = new byte[1024];   
                    int len;   
                    
                    while((len = inputStream.read(buf)) > 0) {   
                        outputStream.write(buf, 0, len);   
                    }      
                } catch (Exception e) {   
                    return false;   
                } finally {   
                    if(inputStream != null) {   
                        try {   
                            inputStream.close();   
                        } catch (IOException e) {   
                            e.printStackTrace();   
                        }   
                    }   
                } 
            }   
        }   
        
        return true;   
    }   
}

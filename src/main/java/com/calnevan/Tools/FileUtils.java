/*
 * Reads and writes files under the external storage root, which is captured once when the object
 * is built. Most methods join that root to caller paths by plain string concatenation, and the
 * separator rules differ from method to method, so callers must shape paths for each one.
 * writeToSDCardFromInputStream combines the others: it ensures the directory exists, creates the
 * file and copies a stream into it. dirSize sums file lengths recursively.
 */
package com.calnevan.Tools;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 
 * sdcard的读写操作 
 */  

public class FileUtils {
	private String rootPath;

	public FileUtils() {
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 在SD卡上创建文件
	 */
	public File createFileToSDCard(String path, String fileName) throws IOException{
		File file = new File(rootPath + "/" + path, fileName);
		// createNewFile returns false for a file that already exists, and that result is ignored,
		// so an existing file is returned as is. The parent directory must already exist, or this
		// throws IOException.
		file.createNewFile();
		return file;
	}

	public File createFileDirToSDCard(String path) {
		File file=new File(rootPath + "/" + path);
		file.mkdirs();
		return file;	
	}

	/**
	 * 在SD卡上删除文件
	 */
	public boolean deleteFileFromSDCard(String dirPath, String fileName) throws IOException{
		// No separator is added here, so dirPath must begin with one, unlike createFileToSDCard.
		File file = new File(rootPath + dirPath, fileName);
		return file.delete();
	}

	/**
	 * 根据路径得到file
	 */
	public File getFileFromSDCard(String filePath, String fileName) {
		// Does not use rootPath; filePath is taken exactly as given.
		return new File(filePath, fileName);
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public Boolean isFileExist(String dirPath, String fileName) {
		// No separator goes between dirPath and fileName, so dirPath must end with one: "maps/"
		// and "a.dat" check root/maps/a.dat.
		File file = new File(rootPath + "/" + dirPath + fileName);
		return file.exists();
	}

	/**
	 * 判断SD卡上的文件夹是否存在
	 */
	public Boolean isDirExist(String fileName) {
		File file = new File(rootPath + "/" + fileName);
		return file.exists();
	}
	
	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public void writeToSDCardFromInputStream(String path, String fileName,
			InputStream input) {
		boolean isDirExist =isDirExist(path);
		if(!isDirExist) {
			// Creating the directory first lets createFileToSDCard succeed, since createNewFile
			// makes no parent directories.
			createFileDirToSDCard(path);
		}
		File file = null;
		FileOutputStream output = null;
		try {
			file = createFileToSDCard(path, fileName);
			output =  new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int length;
			// Copies until read reports end of stream. The input stream is left open for the
			// caller to close.
			while((length = input.read(buffer))!=-1) {
				output.write(buffer, 0, length);
			} 
			output.flush();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
			if(output!=null) {
				try {
					output.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 递归求取目录文件大小
	 */
	public long dirSize(String dirPath) {
		long size = 0;
		File dir = new File(rootPath + "/" + dirPath);
		if(dir.exists()) {
			size = curDirSize(dir);
		}
		return size;
	}

	public long curDirSize(File dir)
	{
		long size = 0;

		File[] file_list = dir.listFiles();


		// Adds file lengths and recurses into subdirectories. For example, a.txt of 100 bytes plus
		// sub/b.txt of 50 bytes gives 150.
		for (int i = 0; i < file_list.length; i++) {
			if (file_list[i].isDirectory()) {
				size = size + curDirSize(file_list[i]);
			} else {
				size = size + file_list[i].length();
			}
		}
		return size;
	}
}

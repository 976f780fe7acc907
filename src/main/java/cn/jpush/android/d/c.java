/*
 * Builds app storage paths, creates the directories behind them, and writes text or bytes into
 * files. A static initializer fills the ten-entry table z and the separator-wrapped segment a_4,
 * and the other methods read both. b picks external storage when a.a() returns true. Otherwise b
 * removes the oldest entry of the internal base folder when it holds more than ten, then builds
 * the subfolder through d. c only returns an external folder that already exists, and never
 * creates one. Both write methods create a missing file, then replace its contents through a
 * FileOutputStream.
 */
package cn.jpush.android.d;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件操作帮助类
 *
 */
public final class c {

	/**
	 * Ten strings built once at class load. z[0] is the first argument of every e call here, z[2]
	 * joins the external root to the package name, z[3] is the charset passed to getBytes, and
	 * z[6] is the IllegalArgumentException message.
	 */
	private static final String[] z;
	/**
	 * 内部存储下的基础目录，前后带文件分隔符
	 */
	public static final String a_4;
	
	static {
		String[] strs = new String[10];
		// flag runs as a small state machine: -1 stores slot 0, each case k stores slot k+1 and
		// moves flag to k+1, and case 8 fills slot 9 and sets flag to 9, which ends the loop after
		// exactly ten passes.
		int flag = -1;
		
		int currentIndex = 0;
		String currentStr = "";
		while(flag!=9){
			char[] chars = currentStr.toCharArray();
			// Each char is XORed with a key picked by its position mod 5, so positions 0, 5 and 10
			// use 90, positions 1 and 6 use 75, and position 4 uses 'e'.
			for(int i=0 , len = chars.length ; i<len ; i++){
				switch(i%5){
				case 0:
					chars[i] ^= 90 ;
					break;
				case 1:
					chars[i] ^=75 ;
					break;
				case 2:
					chars[i] ^=61 ;
					break;
				case 3:
					chars[i] ^=30;
					break;
				default :
					chars[i] ^= 'e';
				}
			}
			// intern() makes equal results share one String instance.
			String str = new String(chars).intern();
			switch(flag){
				case -1:
					strs[currentIndex] = str;
					flag = 0;
					currentIndex = 1;
					currentStr = "";
					break;
				case 0:
					strs[currentIndex]=str;
					flag = 1;
					currentIndex = 2;
					currentStr = "";
					break;
				case 1:
					strs[currentIndex] = str;
					flag = 2;
					currentIndex = 3;
					currentStr = "";
					break;
				case 2:
					strs[currentIndex]=str;
					flag = 3;
					currentIndex = 4;
					currentStr = "";
					break;
				case 3:
					strs[currentIndex] = str;
					flag = 4;
					currentIndex = 5;
					currentStr = "";
					break;
				case 4:
					strs[currentIndex] = str;
					flag = 5;
					currentIndex = 6;
					currentStr = "";
					break;
				case 5:
					strs[currentIndex] = str;
					flag = 6;
					currentIndex = 7;
					currentStr = "";
					break;
				case 6:
					strs[currentIndex]=str;
					flag = 7;
					currentIndex = 8;
					currentStr = "";
					break;
				case 7:
					strs[currentIndex] = str;
					flag = 8;
					currentIndex = 9;
					currentStr = "";
					break;
				case 8:
					strs[currentIndex] = str;
					flag = 9;
					break;
			}
		}
		z = strs;
		char[] baseChars = "".toCharArray();
		for(int i=0 , len = baseChars.length ; i<len ; i++){
			switch(i%5){
			case 0:
				baseChars[i] ^= 90 ;
				break;
			case 1:
				baseChars[i] ^=75 ;
				break;
			case 2:
				baseChars[i] ^=61 ;
				break;
			case 3:
				baseChars[i] ^=30;
				break;
			default :
				baseChars[i] ^= 'e';
			}
		}
		// The separators on both sides let callers append getFilesDir() in front and a folder name
		// behind without adding their own.
		a_4 = File.separator + new String(baseChars).intern() + File.separator;
	}
	/**
	 * 获取一个根据类型的文件夹路径
	 * 
	 * @param context 上下文对象
	 * @param dir 文件夹类型名称
	 * @return 文件夹路径
	 */
	public static String a(Context context,String dir){
		String filePath = "" + context.getFilesDir() +"" + dir;
		try {
			File file = new File(filePath);
			// mkdir creates only the last path level, so the parent must already exist; its
			// boolean result is ignored and the path is returned either way.
			if (!file.exists()) {
				file.mkdir();
			}
		} catch (Exception e){
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return filePath + "";
	}
	/**
	 * 从一个文件路径中获取文件名
	 * 
	 * @param filePath 文件路径
	 * @return 文件名称
	 */
	public static String a(String filePath) {
		// A null or empty path returns "" before substring can run.
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		return filePath.substring(filePath.lastIndexOf("") + 1, filePath.length());
	}
	/**
	 * 递归删除一个文件夹
	 * 
	 * @param file 文件夹的File 对象
	 * @return 是否删除成功
	 */
	private static boolean a(File file) {
		try {
			// A missing path returns false; a plain file returns its own delete result.
			if (file.exists()) {
				if (file.isFile()) {
					return file.delete();
				} else {
					String files[] = file.list();
					// list() returns null when the directory cannot be read, so the loop is
					// skipped and only the final delete decides the result.
					if (files != null) {
						for (String f : files) {
							File f1 = new File(file, f);
							if (f1.isDirectory()) {
								a(f1);
							} else {
								f1.delete();
							}
						}
					}
					// Child results are not checked, so a directory that still holds a child fails
					// this delete and the method returns false.
					return file.delete();
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			// Reached for runtime exceptions such as SecurityException; the method then falls
			// through to false.
			e.i(z[0], z[1]);
		}
		return false;
	}
	/**
	 * 将文本写入到一个文件
	 * 
	 * @param filePath 文件绝对路径
	 * @param string 文本内容
	 * @return 是否成功写入，为true时成功，否则失败
	 */
	public static boolean a(String filePath ,String string ,Context context){
		// A null context throws before anything is logged or written.
		if(context==null){
        	throw new IllegalArgumentException(z[6]);
		}
		e.a(z[0], new StringBuilder(z[5]).append(filePath).append(z[4]).append(string).toString());
		if (!TextUtils.isEmpty(filePath)) {
			// Empty text returns false without touching the file; an empty path skips to the final
			// false.
			if(TextUtils.isEmpty(string)){
				return false;
			}
			FileOutputStream fostream = null;
			try {
				File file = new File(filePath);
				if(!file.exists()){
					file.createNewFile();
				}
				fostream = new FileOutputStream(file);
				fostream.write(string.getBytes(z[3]));
				fostream.flush();
				fostream.close();
				// Nulling the stream after close keeps finally from closing it twice; finally
				// closes it only when write or flush threw.
				fostream = null;
				return true;
			} catch (IOException ex) {
				// Any IOException, including a bad charset name in z[3], ends in false.
				e.a(z[0], "", ex);
			}finally {
				if(fostream != null){
					try {
						fostream.close();
					} catch (IOException ex) {
					}
				}
			}
		}
		return false;
	}
	/**
	 * 将byte[] 写入到一个文件
	 * 
	 * @param filePath 文件绝对路径
	 * @param bytes byte[]
	 * @return 是否成功写入，为true时成功，否则失败
	 * @throws IOException 文件创建或写入失败时抛出
	 */
	public static boolean a(String filePath ,byte[] bytes) throws IOException{
		// An empty array returns false with no file created; a null array throws
		// NullPointerException here.
		if(TextUtils.isEmpty(filePath)||bytes.length<=0){
			return false;
		}
		File file = new File(filePath);
		if(!file.exists()){
			// Unlike the text overload, failures from createNewFile or the stream reach the caller
			// as IOException.
			file.createNewFile();
		}
		
		FileOutputStream fostream = null;
		try {
			fostream = new FileOutputStream(file);
			fostream.write(bytes);
			fostream.flush();
			fostream.close();
			fostream = null;
		}finally{
			if(fostream != null){
				fostream.close();
			}
		}
		return true;
		
	}
	
	/**
	 * 获取缓存目录：外部存储可用时在外部存储下创建，否则使用内部存储，出错时返回空字符串
	 */
	public static String b(Context context ,String dir){
		String filePath = "";
		try {
			if (a.a()) {
				// The external path ends with a separator, and mkdirs creates every missing parent
				// level.
				filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + z[2] + context.getPackageName() + File.separator
						+ dir + File.separator;
				File file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();
				}
			} else {
				filePath = context.getFilesDir() + a_4;
				// 内部存储下的目录超过10个时，排序后删除最后一个
				File file = new File(filePath);
				if(file.exists()&&file.isDirectory()){
					File[] files = file.listFiles();
					if(files!=null){
						// Example: with 11 entries the array is sorted newest first and files[10],
						// the oldest, is removed. Only one is removed per call, so 12 entries
						// shrink to 11.
						if(files.length>10){
							Arrays.sort(files, new Comparator<File>() {
								@Override
								public int compare(File lhs, File rhs) {
									// 按修改时间由新到旧排序，最旧的排在最后
									long diff = rhs.lastModified() - lhs.lastModified();
									// Returns the sign of the long difference rather than casting
									// it to int.
									return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
								}
							});
							// a(File) removes a plain file or a whole directory tree.
							a(files[files.length-1]);
						}
					}
				}
				// The internal result comes from d and has no trailing separator, unlike the
				// external branch.
				filePath = d(context, dir);
			}
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			// Any exception turns the result into "", so callers must check for empty.
			filePath = "";
		}

		return filePath;
	}
	
	/**
	 * 获取外部存储下已存在的目录，外部存储不可用或目录不存在时返回空字符串
	 */
	public static String c(Context context, String dir){
		String filePath = "";
		try{
			if (a.a()) {
				filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + z[2] + context.getPackageName() + File.separator
						+ dir;
				
				File file = new File(filePath);
				// Different z messages mark a missing folder and external storage being
				// unavailable; neither case creates anything.
				if (!file.exists()) {//不存在
					e.h(z[0], z[9]);
					return "";
				}
			} else {
				e.h(z[0], z[8]);
				return "";
			}
		}catch(Exception ex){
			e.h(z[0], z[7]);
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
			filePath = "";
		}
		return filePath;
	}
	
	/**
	 * 在内部存储的基础目录下创建对应的子目录
	 */
	private static String d(Context context ,String dir){
		// Same base as b's internal branch, and mkdirs creates a_4 and dir together when absent.
		String filePath = context.getFilesDir() + a_4 + dir;
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e){
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return filePath + "";
	
	}
}

/*
 * Records uncaught exceptions before passing them on. uncaughtException appends the device model,
 * Android release and build fingerprint to the stack trace as three extra frames, then logs the
 * trace. When external storage is mounted, it also writes the trace and a logcat dump into a crash
 * folder under the app's external cache directory, each file named with a second-resolution
 * timestamp. The exception then goes to the handler that was the default when this object was
 * constructed.
 */
package com.zentalix.yuanjian.family.Utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * *捕获未捕获异常的异常处理处理类。捕获crash并打印到sd卡
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    
    public CrashHandler(Context ctx){
        this.context=ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
    
    /**
     * Relies on saveCrashLog having already created the crash folder, since processLogcat opens
     * its file without creating directories; uncaughtException calls the two in that order.
     */
    private void saveLogcat(String dirPath) {
    	String fileName = "logcat" + "_" + DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".log";
    	
    	String logPath = dirPath + File.separator + "crash" + File.separator + fileName;
    	try {
    		processLogcat(logPath);
    	} catch (IOException e) {
    		Log.e("TG/TGSDKCrashHandler", "Cannot write logcat to disk");
    	}
    }
    
    /**
     * The timestamp has second precision, so two crashes in the same second reuse one name, and
     * the later write replaces the earlier file.
     */
    private void saveCrashLog(String log, String dirPath) {
    	String fileName = "crash" + "_" + DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".log";
        String logFilePath = dirPath + File.separator + "crash" + File.separator + fileName;
       
        try {
        	ensureDirectory(dirPath, "crash");
            File logFile = new File(logFilePath);
	    if (!logFile.exists()) {
	        logFile.createNewFile();
        	}
		
	    FileOutputStream fos = new FileOutputStream(logFilePath);
	    OutputStreamWriter writer = new OutputStreamWriter(fos);
	    BufferedWriter out = new BufferedWriter(writer);
	    out.write(log);
	    out.newLine();
	    out.close();
	    writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns true if the folder already exists as a directory, otherwise the result of mkdirs,
     * which also creates any missing parents.
     */
    private boolean ensureDirectory(String path, String dirName) {
        String fullDirpath = path + File.separator + dirName;
        File fullDir = new File(fullDirpath);
        if ((fullDir.exists()) && (fullDir.isDirectory())) {
            return true;
        }
        return fullDir.mkdirs();
    }
    
    public void processLogcat(String filePath)throws IOException {
    	// logcat -d dumps the current log buffer and exits instead of following it, and -v time
    	// prefixes each line with its time, so the copy loop below ends.
    	String[] cmdLine = {"logcat", "-v", "time", "-d"};
    	Process process = Runtime.getRuntime().exec(cmdLine);
		
    	InputStreamReader isReader = new InputStreamReader(process.getInputStream());
    	OutputStreamWriter osWriter = new OutputStreamWriter(new FileOutputStream(filePath));
	
    	BufferedReader br = new BufferedReader(isReader);
    	BufferedWriter bw=new BufferedWriter(osWriter);

    	String strLine = "";
    	while(null != (strLine = br.readLine())) {
    		bw.write(strLine);
    		bw.newLine();
    	}

    	bw.close();
    	osWriter.close();

    	br.close();
    	isReader.close();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final StringWriter info = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(info);
	
        StackTraceElement[] elements = ex.getStackTrace();
        // The three extra frames go after the real ones: with 10 real frames the array has 13, and
        // the device details fill indices 10 to 12.
        StackTraceElement[] out = new StackTraceElement[elements.length + 3];
        System.arraycopy(elements, 0, out, 0, elements.length);
		
        out[out.length - 3] = new StackTraceElement("Android", "MODEL", android.os.Build.MODEL, -1);
        out[out.length - 2] = new StackTraceElement("Android", "VERSION", android.os.Build.VERSION.RELEASE, -1);
        out[out.length - 1] = new StackTraceElement("Android", "FINGERPRINT", android.os.Build.FINGERPRINT, -1);

        // The exception object itself is changed, so the default handler also prints the device
        // frames.
        ex.setStackTrace(out);
	
        ex.printStackTrace(printWriter);
        String data = info.toString();
        printWriter.close();
		
        Log.e("TG/TGSDKCrashHandler", data);
		
        try {
        	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        		String cachePath = context.getExternalCacheDir().getCanonicalPath();
        		saveCrashLog(data, cachePath);
				
                //保存logcat
                saveLogcat(cachePath);
        	}
	    } catch (IOException e) {
	    }
		
        //交由默认处理器处理
        defaultHandler.uncaughtException(thread, ex);   
    }
    
}

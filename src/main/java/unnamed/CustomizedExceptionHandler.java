package unnamed;

import com.talvenix.flexibility.Program;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Keeps the stack trace of an uncaught exception in a file of the given folder (under the app's
 * files), then hands the exception on to the handler that was installed before.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final String dirName;
    private final Thread.UncaughtExceptionHandler previous;

    public CustomizedExceptionHandler(String dirName) {
        this.dirName = dirName;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = new File(Program.getAppContext().getFilesDir(), dirName);
            if (dir.isDirectory() || dir.mkdirs()) {
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".txt")))) {
                    throwable.printStackTrace(writer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (previous != null)
            previous.uncaughtException(thread, throwable);
    }
}

package app.file;

import app.common.Logger2;

/**
 * The logger of file work done outside FileUtils, such as zipping the log folders.
 */
public class FileLogger {
    public static final Logger2 logger = Logger2.getLogger(FileLogger.class);
}

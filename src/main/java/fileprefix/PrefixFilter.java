/*
 * Accepts directory entries whose names start with the stored prefix, matching case-sensitively;
 * the parent directory argument is ignored.
 */
package fileprefix;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith(this.prefix);
    }
}

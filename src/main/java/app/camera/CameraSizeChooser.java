/*
 * Picks a camera size from a list for a target width and height. Sizes are sorted by width, and
 * those whose width/height ratio lies within 0.2 of the target's are kept. The widest of those is
 * returned, or the widest overall if none match. One shared instance is created lazily through
 * getInstance.
 */
package app.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraSizeChooser {
    public static CameraSizeChooser instance = null;
    public SizeComparator sizeComparator = new SizeComparator();

    /**
     * Compares by width alone, ascending; two sizes of equal width compare as equal whatever their
     * heights.
     */
    public class SizeComparator implements Comparator {
        public SizeComparator() {
        }

        @Override // java.util.Comparator
        public int compare(Object obj, Object other) {
            Camera.Size size = (Camera.Size) obj;
            Camera.Size otherSize = (Camera.Size) other;
            int width = size.width;
            int otherWidth = otherSize.width;
            if (width == otherWidth) {
                return 0;
            }
            return width > otherWidth ? 1 : -1;
        }
    }

    public static CameraSizeChooser getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new CameraSizeChooser();
        return instance;
    }

    public boolean matchesRatio(Camera.Size size, float ratio) {
        // Example: a 1920x1080 target gives 1.78; a 1280x720 size (1.78) matches, and a 640x480
        // size (1.33, off by 0.44) does not.
        return Math.abs(((float) size.width) / ((float) size.height) - ratio) <= 0.2;
    }

    /**
     * Sorts the caller's list in place. With an empty list nothing matches and list.get(-1) throws
     * IndexOutOfBoundsException.
     */
    public Camera.Size chooseOptimalSize(List<Camera.Size> list, int width, int height) {
        float ratio = ((float) width) / ((float) height);
        Collections.sort(list, this.sizeComparator);
        ArrayList matching = new ArrayList();
        for (Camera.Size size : list) {
            if (matchesRatio(size, ratio)) {
                matching.add(size);
            }
        }
        // Falls back to the largest size when none matches the ratio
        Camera.Size best = matching.size() > 0 ? (Camera.Size) matching.get(0) : list.get(list.size() - 1);
        Iterator it = matching.iterator();
        while (it.hasNext()) {
            Camera.Size candidate = (Camera.Size) it.next();
            if (candidate.width > best.width) {
                best = candidate;
            }
        }
        return best;
    }
}

/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of links held in one cell of a row.
 */
public class LinkView {
    private final Table target;
    private final List<Long> links;

    LinkView(Table target, List<Long> links) {
        this.target = target;
        this.links = links;
    }

    public void add(long targetRowIndex) {
        links.add(targetRowIndex);
    }

    public void clear() {
        links.clear();
    }

    /**
     * The linked rows in list order, without those whose objects were deleted.
     */
    public List<Long> getTargetRowIndices() {
        List<Long> result = new ArrayList<Long>();
        for (Long link : links) {
            if (!target.isDeleted(link)) result.add(link);
        }
        return result;
    }
}

// Stand-in for AndroidFastImageProcessing (project.android.imageprocessing), a GLES20 renderer that
// can't run on this host: the same filter graph, each node computing its output on the CPU.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupFilter: a graph inside a node. Frames from outside go to the initial filters; frames from
 * a terminal filter leave the group.
 */
public class e extends a {
    private final List<a> initialFilters = new ArrayList<>();
    private final List<a> filters = new ArrayList<>();
    private final List<a> terminalFilters = new ArrayList<>();

    /** registerInitialFilter */
    public void b(a filter) {
        initialFilters.add(filter);
        filters.add(filter);
    }

    /** registerFilter */
    public void a(a filter) {
        filters.add(filter);
    }

    /** registerTerminalFilter */
    public void c(a filter) {
        terminalFilters.add(filter);
        filters.add(filter);
    }

    @Override
    public void a(int texture, project.android.imageprocessing.input.a source, boolean newData) {
        if (terminalFilters.contains(source)) {
            deliver(project.android.imageprocessing.helper.a.get(texture));
        } else {
            for (a filter : initialFilters) filter.a(texture, source, newData);
        }
    }

    @Override
    public void b() {
        super.b();
        for (a filter : filters) filter.b();
    }
}

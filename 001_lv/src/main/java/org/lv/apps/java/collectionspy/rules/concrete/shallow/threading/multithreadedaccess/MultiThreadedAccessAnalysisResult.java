/*
 * Finding for a container reached by several threads. The summary states that the class is not
 * thread safe, and the report builds an HTML ordered list of the accessing thread names read from
 * the ContainerInfo.
 */
package org.lv.apps.java.collectionspy.rules.concrete.shallow.threading.multithreadedaccess;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.core.AbstractAnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisRule;
import org.lv.lego.math.MathKit;

public class MultiThreadedAccessAnalysisResult extends AbstractAnalysisResult {

    public MultiThreadedAccessAnalysisResult(
            final AnalysisRule<ContainerInfo> rule,
            final ContainerInfo containerInfo) {
        super(rule, containerInfo);
    }

    public String getSummary() {
        return new StringBuilder(String.valueOf(containerClassName))
                .append(" isn't threadsafe, yet it has been accessed by more than one Thread.")
                .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getReport() {
        int numAccessingThreads = containerInfo.getNumAccessingThreads();
        // The thread count is passed through MathKit.clamp with bounds 0 and 3 before it drives
        // the loop below, so this call decides how many names are listed.
        numAccessingThreads = MathKit.clamp(numAccessingThreads, 0, 3);

        final StringBuilder sb = new StringBuilder();

        sb.append("Accessing Threads:\n");

        sb.append("<OL>");
        // Index i starts at 0 and is passed straight to getAccessingThread. Each name is appended
        // after its own LI tag, in the ContainerInfo's index order.
        for (int i = 0; i < numAccessingThreads; i++) {
            sb.append("<LI>");
            final String accessThreadName = containerInfo.getAccessingThread(i);
            sb.append(accessThreadName);
        }
        sb.append("</OL>");

        return sb.toString();
    }

}

/*
 * Fills a centered cell with the icons of every rule that produced a result of one chosen severity
 * for the row's container. The icons are combined into a MultiIcon, and the cell gets no icon when
 * nothing matches. Each instance filters on the single severity given to its constructor, and the
 * inherited rendering step supplies the row's ContainerInfo before configureRenderer runs.
 */
package org.lv.apps.java.collectionspy.ui.tables.cellrenderers.containerinfo;

import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;

import org.lv.apps.java.collectionspy.engine.containerinfo.ContainerInfo;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.AnalysisResult;
import org.lv.apps.java.collectionspy.rules.framework.interfaces.ResultSeverity;
import org.lv.lego.gui.swing.icons.MultiIcon;
import org.lv.lego.java.Generics;

/**
 * Renders analysis results for a certain ResultSeverity.
 */
public final class ContainerAnalysisResultsTableCellRenderer extends ContainerInfoTableCellRenderer
{
    /**
     * Results are matched against this value by reference with ==, not with equals.
     */
    private final ResultSeverity resultSeverity;

    public ContainerAnalysisResultsTableCellRenderer(ResultSeverity resultSeverity)
    {
        this.resultSeverity = resultSeverity;
        setHorizontalAlignment(CENTER);
    }


    /**
     * Sets the renderers icon to null or to one or more rule icon(s) that create a result with
     * the expected severity.
     */
    protected void configureRenderer(ContainerInfo containerInfo, JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        final List<AnalysisResult> analysisResults = containerInfo.getAnalysisResults();
        // The icon must be cleared on every early exit, because the same label is reused for every
        // cell and would otherwise keep the previous row's icon.
        if (analysisResults == null) {
            setIcon(null);
            return;
        }

        // Created only on the first match, so null here means no result matched and MultiIcon is
        // never built from an empty list.
        List<Icon> icons = null;

        // Icons keep the order of the results, and two matching results from the same rule add its
        // icon twice.
        for (AnalysisResult analysisResult : analysisResults) {
            if (analysisResult.getResultSeverity() == resultSeverity) {
                if (icons == null) {
                    icons = Generics.newArrayList();
                }
                Icon resultIcon = analysisResult.getRule().getIcon();
                icons.add(resultIcon);
            }
        }

        if (icons != null) {
            Icon multiIcons = new MultiIcon(icons);
            setIcon(multiIcons);
        }
        else {
            // This resets an icon left over from an earlier cell when no result matched this
            // severity.
            setIcon(null);
        }
    }


    public ResultSeverity getResultSeverity() {
        return resultSeverity;
    }

}

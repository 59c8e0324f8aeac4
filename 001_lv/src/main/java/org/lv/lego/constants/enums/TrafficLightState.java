package org.lv.lego.constants.enums;

import javax.swing.Icon;

import org.lv.lego.gui.swing.icons.GenericIcons;

/**
 * The three states of a conventional traffic light.
 *
 * The basic {@link Enum} type is extended by a mapping for the Traffic
 * light state to a 'glassy ball' icon which has an appropriate color
 * (i.e. <code>RED</code>traffic light state is mapped to red glassball icon).
 */
public enum TrafficLightState {
    RED(GenericIcons.getInstance().getGlassyBallRedIcon()),
    ORANGE(GenericIcons.getInstance().getGlassyBallOrangeIcon()),
    GREEN(GenericIcons.getInstance().getGlassyBallGreenIcon());

    private final Icon icon;

    private TrafficLightState(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }
}

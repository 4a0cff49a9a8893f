package A0;

import android.graphics.Picture;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Two shrunk library classes under one name: a stand-in for Flutter's EventChannel (made on a
 * messenger and a name; k0 sets its stream handler), and an adapter for AndroidSVG's SVG (S parses
 * a document, f0 renders it to a Picture), handed on to com.caverock androidsvg.
 */
public final class p_2 {
    private final I4.c.Messenger messenger;
    private final String name;
    private final SVG svg;

    public p_2(I4.c.Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        this.svg = null;
    }

    private p_2(SVG svg) {
        this.messenger = null;
        this.name = null;
        this.svg = svg;
    }

    public void k0(StreamHandler handler) {
        messenger.setHandler(name, handler);
    }

    public static p_2 S(String document) throws SVGParseException {
        return new p_2(SVG.getFromString(document));
    }

    public Picture f0() {
        return svg.renderToPicture();
    }

    public interface StreamHandler {
        void onListen(Object arguments, S4.g sink);

        void onCancel(Object arguments);
    }
}

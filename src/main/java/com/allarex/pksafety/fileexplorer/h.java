package com.allarex.pksafety.fileexplorer;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

// Class and field names form the XML element names of the exported file.
@Root
public class h {

    /**
     * Renaming this field or the class changes the XML format, and older exported files then fail
     * to read.
     */
    @ElementList
    private List<String> a;

    public List<String> getPackageNames() {
        return a;
    }

    public void setPackageNames(List<String> packageNames) {
        this.a = packageNames;
    }
}

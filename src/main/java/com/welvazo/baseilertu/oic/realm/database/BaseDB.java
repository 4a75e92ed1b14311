/*
 * Every table-access class extends this one and inherits its open default Realm instance and the
 * shared sort directions. Each construction also copies the current database file to app.realm in
 * the same folder. Subclasses query the protected realm field directly and never close it.
 */
package com.welvazo.baseilertu.oic.realm.database;

import com.welvazo.baseilertu.oic.utils.Logger;

import io.realm.Realm;
import io.realm.Sort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseDB {
    public final String DEBUG_LOG = "RealmDB";

    /**
     * Subclasses pass this to findAllSorted together with their own two-field name arrays, pairing
     * by index: the first field sorts descending and the second ascending.
     */
    public Sort [] sorts = new Sort[]{Sort.DESCENDING,Sort.ASCENDING};

    protected Realm realm;

    public BaseDB()
    {
        realm = Realm.getDefaultInstance();
        Logger.logInfo("path: " + realm.getPath());

        try
        {
            File exportRealmFile;
            // The copy goes next to the live file. For example, a realm at files/x.realm is copied
            // to files/app.realm, overwriting any earlier copy.
            File exportRealmPath = new File(realm.getPath()).getAbsoluteFile().getParentFile();

            exportRealmFile = new File(exportRealmPath.getPath() + File.separator +  "app.realm");

            copyFile(new File(realm.getPath()), exportRealmFile);

        } catch (IOException e)
        {
            // Copy failures are only printed, so the constructor still finishes with an open
            // realm.
            e.printStackTrace();
        }
    }

    private boolean copyFile(File src, File dst) throws IOException
    {
        // compare path file,if equals file path do nothing
        if(src.getAbsolutePath().toString().equals(dst.getAbsolutePath().toString()))
        {
            return true;
        }

        // declare the input file and output file
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // The copy is made in 1024-byte chunks until read returns -1 at end of file. The method
        // returns true on every path that doesn't throw.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();

        return true;
    }
}

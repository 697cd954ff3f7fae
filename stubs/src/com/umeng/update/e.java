// Stand-in for the Umeng update listener (obfuscated name kept): a(status, response), status 0 = newer version.
package com.umeng.update;

public interface e {
    void a(int status, f response);
}

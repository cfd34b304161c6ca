#!/usr/bin/env python3
"""After aapt: add S_android_X = S_X_android_compat to every generated R.java (library code reads S_android_X)."""
import os, re, sys
for r, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        if f != "R.java": continue
        p = os.path.join(r, f); s = open(p, encoding="utf-8").read()
        add = "".join("        public static final int %s_android_%s = %s;\n" % (a, b, v)
                      for a, b, v in re.findall(r"public static final int (\w+?)_(\w+)_android_compat\s*=\s*(\d+);", s))
        if add:
            i = s.index("public static final class styleable")
            i = s.index("{", i) + 1
            s = s[:i] + "\n" + add + s[i:]
            open(p, "w", encoding="utf-8").write(s)

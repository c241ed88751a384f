#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class paths and runs Debian's aapt.

Usage: res.py <project dir> <target dir>
- reads target/res/aar-compile.txt and aar-test.txt (written by dependency:build-classpath);
- unzips each AAR into its own numbered folder, its classes.jar and libs/*.jar into target/classes
  (compile scope) or target/res/test-classes (test scope only);
- turns enum/flag attrs that an earlier res folder already defines into plain references, as aapt
  refuses a second definition of them;
- runs aapt: R.java (final ids) for the app, its libraries and each AAR package, and the resource apk
  that Robolectric reads.
"""
import filecmp, glob, io, os, re, shutil, subprocess, sys, zipfile

project, target = sys.argv[1], sys.argv[2]
res_dir = os.path.join(target, "res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
OWN_PACKAGES = ["com.obvetor.base", "com.zft.bridge"]


def read_paths(name):
    with open(os.path.join(res_dir, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unzip_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if not n.startswith("META-INF/"):
                z.extract(n, dest)


compile_aars = read_paths("aar-compile.txt")
test_aars = [p for p in read_paths("aar-test.txt") if p not in compile_aars]
res_folders, packages = [], []
for i, aar in enumerate(compile_aars + test_aars):
    out = os.path.join(res_dir, "aar", "%02d-%s" % (i, os.path.basename(aar)[:-4]))
    stamp = os.path.join(out, ".done")
    classes_dest = os.path.join(target, "classes") if aar in compile_aars else os.path.join(res_dir, "test-classes")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    unzip_jar(z.read(n), classes_dest)
        open(stamp, "w").close()
    res = os.path.join(out, "res")
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    if os.path.isdir(res) and os.listdir(res):
        res_folders.append((res, package))
        if package not in packages:
            packages.append(package)

# androidx after the support library, or AppCompat's decor gets androidx views
res_folders = [r for r, p in res_folders if not p.startswith("androidx.")] \
    + [r for r, p in res_folders if p.startswith("androidx.")]
all_res = [os.path.join(project, "src/main/res")] + res_folders

ATTR = re.compile(r'<attr\b([^>]*?)(?<!/)>(.*?)</attr>', re.S)
defined = set()
for res in all_res:
    for xml in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(xml, encoding="utf-8") as f:
            text = f.read()
        local = set()

        def keep_first(m):
            name, body = re.search(r'name="([^"]+)"', m.group(1)).group(1), m.group(2)
            if "<enum" not in body and "<flag" not in body:
                return m.group(0)
            if name in defined:
                return '<attr name="%s"/>' % name
            local.add(name)
            return m.group(0)

        new = ATTR.sub(keep_first, text)
        defined |= local
        if new != text:
            with open(xml, "w", encoding="utf-8") as f:
                f.write(new)

gen = os.path.join(res_dir, "r-new")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
       "-I", FRAMEWORK,
       "--extra-packages", ":".join(OWN_PACKAGES + packages),
       "-J", gen, "--output-text-symbols", res_dir,
       "-F", os.path.join(res_dir, "resources.ap_")]
assets = os.path.join(project, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
for res in all_res:
    if os.path.isdir(res):
        cmd += ["-S", res]
subprocess.run(cmd, check=True)

# copy R.java only when it changed, so javac does not recompile everything
for src in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
    dest = os.path.join(res_dir, "r", os.path.relpath(src, gen))
    if not os.path.exists(dest) or not filecmp.cmp(src, dest, shallow=False):
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copyfile(src, dest)

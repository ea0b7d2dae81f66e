#!/usr/bin/env python3
"""Unpacks the build's AARs and runs Debian's aapt (v1) to make R and the resource apk.

Usage: android_resources.py <project dir> <target dir> <app package>

Reads target/aars.txt and target/test-aars.txt (written by maven-dependency-plugin), puts each
AAR's classes in target/classes (test-only AARs in target/test-classes), rewrites the AARs'
aapt2-only resource forms for aapt v1, writes R.java for the app and every library package, and
the test_config.properties that Robolectric reads.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def read_list(path):
    if not os.path.exists(path):
        return []
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unzip_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith(".class"):
                z.extract(name, dest)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    return re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)


def prepare_aar(aar, work, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            unzip_jar(jar, classes)
    res = os.path.join(out, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        return None, None
    ids = set()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            fixed = fix_values(text)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt_v1_ids.xml"), "w") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for i in sorted(ids):
                f.write('    <item type="id" name="%s"/>\n' % i)
            f.write("</resources>\n")
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    return res, package


def main():
    project, target, app_package = sys.argv[1:4]
    work = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_aars = read_list(os.path.join(target, "aars.txt"))
    test_aars = [a for a in read_list(os.path.join(target, "test-aars.txt")) if a not in main_aars]

    res_dirs, packages = [], []
    for aar in main_aars:
        res, package = prepare_aar(aar, work, classes)
        if res:
            res_dirs.append(res)
            packages.append(package)
    for aar in test_aars:
        prepare_aar(aar, work, test_classes)

    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    app_res = os.path.join(project, "src", "main", "res")
    assets = os.path.join(project, "src", "main", "assets")
    gen = os.path.join(target, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-A", assets, "-I", FRAMEWORK, "-J", gen, "-F", apk]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_resources=%s\n" % app_res)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % app_package)


if __name__ == "__main__":
    main()

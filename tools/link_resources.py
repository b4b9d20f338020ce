#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): turns the AARs that Maven copied into Android
classes and resources that Robolectric can load.

- target/aars/*.aar: classes (and libs/*.jar) into target/classes; target/test-aars/*.aar into
  target/test-classes.
- Their res folders are rewritten where Debian's aapt (v1) rejects newer syntax, then linked with
  src/main/res by aapt against framework-res.apk and tools/framework-compat (the few framework
  names newer than that apk) into target/resources.ap_, with an R class for each library package.
- target/test-classes/com/android/tools/test_config.properties points Robolectric at the result.

The app keeps its own committed R.java: src/main/res/values/public.xml pins each app resource to
the id given there.
"""
import glob
import io
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = sys.argv[1]


def unpack_classes(zf, dest):
    for name in zf.namelist():
        if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
            with zipfile.ZipFile(io.BytesIO(zf.read(name))) as jar:
                jar.extractall(dest)


def fix_resources(res_dir, macros):
    """Rewrites what aapt v1 cannot read; macros maps a Material macro name to its value."""
    for path in glob.glob(os.path.join(res_dir, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        original = text
        folder = os.path.basename(os.path.dirname(path))
        text = re.sub(r"<id name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
        text = re.sub(r"<macro name=\"[^\"]*\">[^<]*</macro>\s*", "", text)
        text = re.sub(r"(<attr) format=\"[^\"]*\" (name=\"android:[^\"]*\")", r"\1 \2", text)
        text = re.sub(r"<dimen name=(\"[^\"]*\")>([^<]*%)</dimen>",
                      r'<item type="dimen" name=\1 format="fraction">\2</item>', text)
        for _ in range(5):
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
        if folder.startswith("layout"):
            text = re.sub(r"\"@id/", "\"@+id/", text)
        if folder == "values-v30":
            text = text.replace(
                "\"android:windowLayoutInDisplayCutoutMode\">always<",
                "\"android:windowLayoutInDisplayCutoutMode\">shortEdges<")
        if text != original:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def main():
    libraries = []
    for folder, classes in (("aars", "classes"), ("test-aars", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(TARGET, folder, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as zf:
                unpack_classes(zf, os.path.join(TARGET, classes))
                if folder != "aars":
                    continue
                package = re.search(r'package="([^"]+)"', zf.read("AndroidManifest.xml").decode()).group(1)
                r_lines = zf.read("R.txt").decode().count("\n") if "R.txt" in zf.namelist() else 0
                res_dir = os.path.join(TARGET, "aar-res", name)
                members = [n for n in zf.namelist() if n.startswith("res/") and not n.endswith("/")]
                zf.extractall(res_dir, members)
                if members:
                    libraries.append((r_lines, package, os.path.join(res_dir, "res")))
                elif r_lines:
                    libraries.append((r_lines, package, None))

    macros = {}
    for values in glob.glob(os.path.join(TARGET, "aar-res", "*", "res", "values*", "*.xml")):
        with open(values, encoding="utf-8") as f:
            macros.update(re.findall(r"<macro name=\"([^\"]*)\">([^<]*)</macro>", f.read()))
    for _, _, res in libraries:
        if res:
            fix_resources(res, macros)

    # R.txt lists a library's own resources and those of its dependencies, so the longer one comes
    # first: with --auto-add-overlay the leftmost definition wins.
    libraries.sort(key=lambda lib: -lib[0])
    packages = [package for lines, package, _ in libraries if lines]
    compat = os.path.join(TARGET, "framework-compat.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(ROOT, "tools", "framework-compat", "AndroidManifest.xml"),
                    "-S", os.path.join(ROOT, "tools", "framework-compat", "res"), "-I", FRAMEWORK, "-F", compat], check=True)
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    resource_apk = os.path.join(TARGET, "resources.ap_")
    command = ["aapt", "package", "-f", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK, "-I", compat,
               "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, _, res in libraries:
        if res:
            command += ["-S", res]
    # With a library package as the custom package, aapt writes no R for the app itself.
    command += ["-F", resource_apk, "-m", "-J", r_dir, "--custom-package", packages[0],
                "--extra-packages", ":".join(packages[1:])]
    subprocess.run(command, check=True)

    config_dir = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quatalia.sentinexvault\n"
                % (resource_apk, manifest))


if __name__ == "__main__":
    main()

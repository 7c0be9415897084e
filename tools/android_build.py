#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (argument: the stubs' key store password).

Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the main
and test class paths, runs Debian's aapt over the app's and the AARs' resources to make R.java and
the resource apk, writes the test_config.properties through which Robolectric finds them, and makes
the hosts file and key store that point the code's API hosts at the replacement server here.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
HOSTS = ['localhost', 'api.reader.example', 'api.teacher.reader.example', 'api.teacher.reading.example',
         'api.teacher.app.example', 'm.reader.example', 'shop.reader.example']


def unpack(kind, classes_dir):
    """Extracts each AAR of target/aar/<kind>; returns [(res dir, package)] of those with resources."""
    found = []
    folder = os.path.join(TARGET, 'aar', kind)
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if kind == 'test' and os.path.exists(os.path.join(TARGET, 'aar', 'main', name)):
            continue
        out = os.path.join(TARGET, 'aar-unpacked', name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(folder, name)) as aar:
                aar.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        jars += [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
        for jar in filter(os.path.isfile, jars):
            with zipfile.ZipFile(jar) as classes:
                classes.extractall(classes_dir)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
                found.append((res, re.search(r'package="([^"]+)"', f.read()).group(1)))
    return found


def main():
    password = sys.argv[1]
    libraries = unpack('main', os.path.join(TARGET, 'classes'))
    unpack('test', os.path.join(TARGET, 'test-classes'))

    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    apk = os.path.join(TARGET, 'app-res.apk')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    os.makedirs(r_dir, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
               '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for res, _ in libraries:
        command += ['-S', res]
    command += ['-I', FRAMEWORK, '-J', r_dir, '-F', apk]
    if libraries:
        command += ['--extra-packages', ':'.join(package for _, package in libraries)]
    subprocess.run(command, check=True)

    assets = os.path.join(TARGET, 'assets')
    os.makedirs(assets, exist_ok=True)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
                f'android_merged_assets={assets}\nandroid_custom_package=com.example.bzc.myreader\n')

    stubs = os.path.join(TARGET, 'stubs')
    os.makedirs(stubs, exist_ok=True)
    with open(os.path.join(stubs, 'hosts'), 'w') as f:
        f.write(''.join(f'127.0.0.1 {host}\n' for host in HOSTS))
    store = os.path.join(stubs, 'keystore.p12')
    if not os.path.isfile(store):
        subprocess.run(['keytool', '-genkeypair', '-alias', 'server', '-keyalg', 'RSA', '-keysize', '2048',
                        '-validity', '3650', '-dname', 'CN=api.reader.example', '-ext',
                        'SAN=' + ','.join('dns:' + host for host in HOSTS), '-storetype', 'PKCS12',
                        '-keystore', store, '-storepass', password, '-keypass', password], check=True)


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from the committed R.java.

Every id of R.java is declared in ids.xml and pinned; every other resource is pinned to its
R.java value when it exists in src/main/res or in PullToRefresh's res (target/pulltorefresh/res).
Run from the project's root after adding or removing a resource.
"""
import glob, os, re

R = 'src/main/java/com/brameria/scar/R.java'
RES = ['src/main/res', 'target/pulltorefresh/res']
entries, kind = [], None
for line in open(R, encoding='utf-8'):
    m = re.search(r'class (\w+) \{', line)
    if m:
        kind = m.group(1)
    m = re.search(r'int (\w+) = (\d+);', line)
    if m and kind != 'styleable':
        entries.append((kind, m.group(1), int(m.group(2))))

present = set()
for res in RES:
    for path in glob.glob(res + '/*/*'):
        folder, name = path.split('/')[-2:]
        if folder.startswith('values'):
            text = open(path, encoding='utf-8').read()
            for tag, n in re.findall(r'<(\w[\w-]*)[^>]*?\bname="([\w.]+)"', text):
                t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(tag, tag)
                if tag == 'item':
                    continue
                if t:
                    present.add((t, n.replace('.', '_')))
            for n in re.findall(r'<attr\s+name="(\w+)"', text):
                present.add(('attr', n))
        else:
            present.add((folder.split('-')[0], name.split('.')[0]))

out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/public_ids.py: pins every resource to its value in R.java. -->', '<resources>']
ids = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for kind, name, value in entries:
    if kind == 'id':
        ids.append('    <item type="id" name="%s"/>' % name)
    elif (kind, name) not in present:
        continue
    out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
out.append('</resources>')
ids.append('</resources>')
os.makedirs('src/main/res/values', exist_ok=True)
open('src/main/res/values/public.xml', 'w').write('\n'.join(out) + '\n')
open('src/main/res/values/ids.xml', 'w').write('\n'.join(ids) + '\n')

[playlist]
NumberOfEntries=1
File1={server}audio/whistle.ogg
Title1=Whistle radio
Length1=-1
Version=2

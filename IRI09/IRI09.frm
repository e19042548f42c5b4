# Forme dell'istanza IRI09.
# "=ID|titolo|condizione" apre una forma (W0.. i passi della procedura guidata, IS il nodo
# principale, poi i quadri); "?testo" e' la guida del quadro; "{SEZIONE" .. "}" e
# "<COLLEZIONE" .. ">" raggruppano i componenti che seguono.
# Un componente per riga: "tipo|legame|etichetta|argomento"; un "+" in testa lo mette accanto al
# precedente. Tipi: L etichetta, S riquadro, F campo (lunghezza e filtro N cifre, A lettere e
# cifre, X testo), D data (GMA, D4), R scelta (codice=testo;...), C casella, I area di input
# (righe), O area informativa (righe). Legame: un numero e' un campo del record B, un codice
# (RI001001) un campo del quadro.
=W0|Benvenuto|
O||Questa procedura guidata crea una nuova istanza di rimborso IRI09. Nei passi seguenti si indicano il richiedente, con il suo codice fiscale, e l'eventuale rettifica di un'istanza gia' presentata. Premere Avanti per continuare.|5
=W1|Codice fiscale|
L||Tipologia del richiedente
R|||P=Persona fisica;A=Altri soggetti
S||
L||Codice fiscale
F|||16A
S||
L||Cognome
+L||Nome
F|||60A
+F|||20A
=W2|Rettifica|
L||Si intende rettificare un'istanza presentata in precedenza?
R|||0=No;1=Sì
S||Protocollo telematico dell'istanza da rettificare
L||Identificativo dell'invio
+L||
F|||17N
L||Progressivo dell'istanza
F|||6N
=W3|Fine|
O||La procedura guidata e' terminata. Premere Fine per creare l'istanza: i suoi quadri si compilano scegliendoli nell'albero dell'istanza.|4
=IS|Istanza|
?Il nodo Istanza riepiloga i quadri compilati. Premendo OK si genera il file telematico
?dell'istanza nella cartella Telematici, pronto per l'invio.
O||Premere OK per generare il file telematico dell'istanza.|2
{SoloIntermediario
S||Impegno alla presentazione telematica
L||Codice fiscale dell'intermediario
F|27||16A
L||Impegno a presentare in via telematica
R|28||1=Predisposta dal richiedente;2=Predisposta da chi effettua l'invio
D|29|Data dell'impegno|GMA
}
=AN|Dati anagrafici|
?Indicare i dati anagrafici del richiedente: per le persone fisiche cognome, nome, sesso, data
?e luogo di nascita; per gli altri soggetti la denominazione e il codice fiscale di chi
?sottoscrive l'istanza con il codice della sua carica. Se l'istanza ne rettifica un'altra, il
?protocollo telematico di quella.
{SoloPersoneFisiche
S||Persona fisica
L||Cognome
+L||Nome
F|13||24A
+F|14||20A
L||Sesso
R|15||M=Maschio;F=Femmina
D|16|Data di nascita|GMA
L||Comune di nascita
+L||Provincia
F|17||40A
+F|18||2A
}
{SoloPersoneNonFisiche
S||Soggetto diverso da persona fisica
L||Denominazione
F|19||60A
L||Codice fiscale del sottoscrittore
+L||Codice carica
F|25||16A
+F|26||2N
}
S||Residenza o sede legale
L||Comune
+L||Provincia
+L||CAP
F|20||40A
+F|21||2A
+F|23||5N
L||Indirizzo
I|22||2
L||Telefono
F|24||12N
{Protocollo
S||Istanza rettificata
L||Identificativo dell'invio
+L||Progressivo
F|10||17N
+F|11||6N
}
=RI|Quadro RI - Rimborso|
?Un modulo per periodo d'imposta: indicare l'IRAP versata e l'imponibile IRAP. Se il
?rimborso non e' quantificato barrare la casella: la deduzione e il rimborso non si indicano.
O||Compilare un modulo per ciascun periodo d'imposta per cui si chiede il rimborso.|2
L||Periodo d'imposta
F|RI001001||4N
L||IRAP versata
F|RI001002||11N
L||Imponibile IRAP
F|RI001003||11N
<CalcoloAutomatico
C|RI001004|Rimborso non quantificato
>
<AutomaticoOutput
L||Deduzione spettante
F|RI001005||11N
L||Rimborso richiesto
F|RI001006||11N
>

# Shared by the algorithms' scripts. rdParamsFile is the run's parameters document: its InputParams
# hold the parameters (attributes) and lists (List Name=.../Item Name=...). A training script adds
# OutputParams (AlgorithmName, PredictableColumn, the ColumnMap and the R model) and saves the
# document as the ResultsFile, the model file. A prediction script writes the source rows with the
# predicted TargetColumn, and the probability columns of the ColumnMap, to the target.
suppressPackageStartupMessages(library(XML))
rdDoc <- xmlParse(rdParamsFile)
rdInput <- xmlAttrs(getNodeSet(rdDoc, "/*/InputParams")[[1]])

rdParam <- function(name, default = "") {
  value <- unname(rdInput[name])
  if (is.na(value) || value == "") default else value
}

# The Names of the Items of an InputParams list.
rdList <- function(name) {
  vapply(getNodeSet(rdDoc, sprintf("/*/InputParams/List[@Name='%s']/Item", name)), xmlGetAttr, "", "Name")
}

# The columns of the ColumnMap list under the element at path: Name, Caption (the Name when it has
# none), DataType, Categorical and ProbabilityColumn.
rdColumnMap <- function(doc, path) {
  items <- getNodeSet(doc, paste0(path, "/List[@Name='ColumnMap']/Item"))
  attr <- function(name) vapply(items, xmlGetAttr, "", name, "")
  map <- data.frame(Name = attr("Name"), Caption = attr("Caption"), DataType = attr("DataType"),
                    Categorical = attr("Categorical") == "True", ProbabilityColumn = attr("ProbabilityColumn") == "True",
                    stringsAsFactors = FALSE)
  map$Caption[map$Caption == ""] <- map$Name[map$Caption == ""]
  map
}

# The RODBC channel of the source or target (prefix "Source" or "Target") of SourceType or TargetType
# ODBC, whose connection is an ODBC connection string; NULL for a CSVFile.
rdChannel <- function(prefix) {
  type <- rdParam(paste0(prefix, "Type"), "CSVFile")
  if (type == "CSVFile") return(NULL)
  if (type != "ODBC") stop("The ", tolower(prefix), " must be a CSVFile or ODBC, not ", type, ".")
  suppressPackageStartupMessages(library(RODBC))
  withCallingHandlers(odbcDriverConnect(rdParam(paste0(prefix, "Connection")), case = "nochange"), warning = function(w) stop(conditionMessage(w), call. = FALSE))
}

# The source rows as text: those of the CSV file, or of the ODBC source's SourceTable.
rdReadSource <- function() {
  channel <- rdChannel("Source")
  if (is.null(channel)) return(read.csv(rdParam("SourceConnection"), colClasses = "character", check.names = FALSE, na.strings = character(0)))
  on.exit(odbcClose(channel))
  data <- sqlFetch(channel, rdParam("SourceTable"), as.is = TRUE)
  data[] <- lapply(data, function(v) ifelse(is.na(v), "", as.character(v)))
  data
}

rdColumn <- function(data, name) {
  if (!name %in% names(data)) stop("The source has no column ", name, ".")
  data[[name]]
}

# The features as the models take them: columns x1, x2, ... of numbers, or of factors of the
# training levels.
rdFrame <- function(columns, model) {
  frame <- as.data.frame(lapply(seq_along(columns), function(i)
    if (model$categorical[i]) factor(columns[[i]], levels = model$levels[[i]]) else as.numeric(columns[[i]])))
  names(frame) <- paste0("x", seq_along(columns))
  frame
}

# The training rows: the columns (the ColumnMap's, else all of the source, categorical unless all
# their values are numbers), the model's description of the features (all columns but the
# PredictableColumn), the features x and the PredictableColumn y.
rdTraining <- function() {
  data <- rdReadSource()
  map <- rdColumnMap(rdDoc, "/*/InputParams")
  map <- map[!map$ProbabilityColumn, ]
  if (nrow(map) == 0) {
    numeric <- vapply(data, function(v) !anyNA(suppressWarnings(as.numeric(v[v != ""]))), TRUE)
    map <- data.frame(Name = names(data), Caption = names(data), DataType = ifelse(numeric, "Number", "Text"),
                      Categorical = !numeric, ProbabilityColumn = FALSE, stringsAsFactors = FALSE)
  }
  target <- rdParam("PredictableColumn")
  features <- map[map$Name != target, ]
  model <- list(names = features$Name, captions = features$Caption, categorical = features$Categorical,
                levels = lapply(seq_len(nrow(features)), function(i) if (features$Categorical[i]) sort(unique(data[[features$Name[i]]]))),
                target = target, targetCaption = c(map$Caption[map$Name == target], target)[1])
  training <- list(map = map, model = model, x = rdFrame(lapply(features$Name, function(name) rdColumn(data, name)), model))
  if (target != "") {
    y <- rdColumn(data, target)
    training$y <- if (isTRUE(map$Categorical[map$Name == target])) factor(y) else as.numeric(y)
  }
  training
}

# The source column of a model's column: the one the ColumnMap gives its caption (a predicted column
# maps its own columns so), else the one of its name.
rdSource <- function(data, name, caption) {
  map <- rdColumnMap(rdDoc, "/*/InputParams")
  mapped <- map$Name[map$Caption == caption & !map$ProbabilityColumn]
  rdColumn(data, if (length(mapped) > 0) mapped[1] else name)
}

rdPredictFrame <- function(data, model) {
  rdFrame(lapply(seq_along(model$names), function(i) rdSource(data, model$names[i], model$captions[i])), model)
}

# Adds OutputParams with the ColumnMap and the model (serialized) to the results; returns it.
rdSaveModel <- function(training, model = training$model) {
  out <- newXMLNode("OutputParams", attrs = c(AlgorithmName = rdParam("AlgorithmName"), PredictableColumn = rdParam("PredictableColumn")),
                    parent = xmlRoot(rdDoc))
  columns <- newXMLNode("List", attrs = c(Name = "ColumnMap"), parent = out)
  map <- training$map
  for (i in seq_len(nrow(map))) {
    newXMLNode("Item", attrs = c(Name = map$Name[i], Caption = map$Caption[i], DataType = map$DataType[i],
                                 Categorical = if (map$Categorical[i]) "True" else "False"), parent = columns)
  }
  if (!is.null(model)) newXMLNode("Model", rawToChar(serialize(model, NULL, ascii = TRUE)), parent = out)
  out
}

rdSaveResults <- function() invisible(saveXML(rdDoc, file = rdParam("ResultsFile")))

rdModel <- function() {
  doc <- xmlParse(rdParam("PredictionModelFile"))
  unserialize(charToRaw(xmlValue(getNodeSet(doc, "/*/OutputParams/Model")[[1]])))
}

# The probability columns to write: those of the ColumnMap.
rdProbabilityColumns <- function() {
  map <- rdColumnMap(rdDoc, "/*/InputParams")
  map$Name[map$ProbabilityColumn]
}

# Writes the source rows with the predicted TargetColumn and the probability columns (a named list)
# to the target CSV file or the ODBC target's TargetTable, in place of what it held or, with the
# TargetWriteMode Append, after it; and the row count to the results file when there is one.
rdWriteTarget <- function(data, prediction, probabilities = list()) {
  if (rdParam("TargetColumn") == "") stop("The procedure has no TargetColumn.")
  data[[rdParam("TargetColumn")]] <- prediction
  for (name in names(probabilities)) data[[name]] <- probabilities[[name]]
  append <- rdParam("TargetWriteMode", "Overwrite") == "Append"
  channel <- rdChannel("Target")
  if (!is.null(channel)) {
    on.exit(odbcClose(channel))
    sqlSave(channel, data, rdParam("TargetTable"), rownames = FALSE, append = append, safer = FALSE)
  } else if (append && file.exists(rdParam("TargetConnection"))) {
    write.table(data, rdParam("TargetConnection"), sep = ",", qmethod = "double", row.names = FALSE, col.names = FALSE, na = "", append = TRUE)
  } else {
    write.csv(data, rdParam("TargetConnection"), row.names = FALSE, na = "")
  }
  if (rdParam("ResultsFile") != "") {
    newXMLNode("OutputParams", attrs = c(AlgorithmName = rdParam("AlgorithmName"), RowCount = nrow(data)), parent = xmlRoot(rdDoc))
    rdSaveResults()
  }
}
